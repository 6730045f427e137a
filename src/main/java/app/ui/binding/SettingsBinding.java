/*
 * Binds a settings panel made of a content area, an options area, two radio buttons, a seek bar
 * and four text views. Both inflate overloads end in bind, which resolves the children in a fixed
 * order. Seven of them are required and throw NullPointerException on the first one missing.
 * optionsLayout and hintText are stored as found and may be null.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SettingsBinding {

	private final ConstraintLayout root;

	public final ConstraintLayout contentLayout;
	/**
	 * May be null when the inflated layout has no options area, so every use needs a null check.
	 */
	public final LinearLayout optionsLayout;
	public final RadioButton firstRadio;
	public final RadioButton secondRadio;
	public final SeekBar seekBar;
	public final TextView titleText;
	public final TextView summaryText;
	public final TextView valueText;
	/**
	 * Same contract as optionsLayout: null whenever the layout lacks the hint view.
	 */
	public final TextView hintText;

	private SettingsBinding(ConstraintLayout root, ConstraintLayout contentLayout, LinearLayout optionsLayout, RadioButton firstRadio, RadioButton secondRadio, SeekBar seekBar, TextView titleText, TextView summaryText, TextView valueText, TextView hintText) {
		this.root = root;
		this.contentLayout = contentLayout;
		this.optionsLayout = optionsLayout;
		this.firstRadio = firstRadio;
		this.secondRadio = secondRadio;
		this.seekBar = seekBar;
		this.titleText = titleText;
		this.summaryText = summaryText;
		this.valueText = valueText;
		this.hintText = hintText;
	}

	public static SettingsBinding inflate(LayoutInflater inflater) {
		// Inflates without a parent and never attaches, which leaves the caller to place getRoot()
		// in a view hierarchy.
		return inflate(inflater, null, false);
	}

	public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// The parent is used only for layout params here. Adding happens below, so attachToParent
		// set to true needs a non-null parent.
		View root = inflater.inflate(LayoutIds.settings, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static SettingsBinding bind(View rootView) {
		ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, ViewIds.settingsContentLayout);
		if (contentLayout == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.settingsContentLayout));
		}

		// Optional view: may be null
		LinearLayout optionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, ViewIds.settingsOptionsLayout);

		// No check is made for optionsLayout, so binding goes on to the radio buttons even when
		// that view is absent.
		RadioButton firstRadio = (RadioButton) ViewBindings.findChildViewById(rootView, ViewIds.settingsFirstRadio);
		if (firstRadio == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.settingsFirstRadio));
		}

		RadioButton secondRadio = (RadioButton) ViewBindings.findChildViewById(rootView, ViewIds.settingsSecondRadio);
		if (secondRadio == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.settingsSecondRadio));
		}

		// The seek bar is required. Its range and progress stay as the layout defines them,
		// because bind only looks views up.
		SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, ViewIds.settingsSeekBar);
		if (seekBar == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.settingsSeekBar));
		}

		TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.settingsTitleText);
		if (titleText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.settingsTitleText));
		}

		TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.settingsSummaryText);
		if (summaryText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.settingsSummaryText));
		}

		TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.settingsValueText);
		if (valueText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.settingsValueText));
		}

		// Optional view: may be null
		TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.settingsHintText);

		// The root cast comes last, so a missing required child is reported before a root that is
		// not a ConstraintLayout can fail the cast.
		return new SettingsBinding((ConstraintLayout) rootView, contentLayout, optionsLayout, firstRadio, secondRadio, seekBar, titleText, summaryText, valueText, hintText);
	}

	public ConstraintLayout getRoot() {
		return root;
	}
}
