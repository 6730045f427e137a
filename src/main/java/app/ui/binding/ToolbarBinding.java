/*
 * Binds a toolbar strip rooted in a LinearLayout: a divider, a round action button and four lines
 * of text for title, subtitle, detail and status. inflate builds LayoutIds.toolbar and adds the
 * root to parent only when asked. bind looks up all six children in order, throws
 * NullPointerException for the first one absent, and casts the root after that.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.markushi.ui.CircleButton;

public final class ToolbarBinding {

	private final LinearLayout root;

	/**
	 * Held as a plain View, so the divider can be any view type in the layout.
	 */
	public final View dividerView;
	public final CircleButton actionButton;
	public final TextView titleText;
	public final TextView subtitleText;
	public final TextView detailText;
	public final TextView statusText;

	private ToolbarBinding(LinearLayout root, View dividerView, CircleButton actionButton, TextView titleText, TextView subtitleText, TextView detailText, TextView statusText) {
		this.root = root;
		this.dividerView = dividerView;
		this.actionButton = actionButton;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.detailText = detailText;
		this.statusText = statusText;
	}

	public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// The parent supplies layout params only. When attachToParent is true it must not be null,
		// since addView is called on it directly.
		View root = inflater.inflate(LayoutIds.toolbar, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ToolbarBinding bind(View rootView) {
		// No cast is applied to the divider lookup, so only its presence is checked, not its
		// class.
		View dividerView = ViewBindings.findChildViewById(rootView, ViewIds.toolbarDivider);
		if (dividerView == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.toolbarDivider));
		}

		// ViewIds.actionButton and ViewIds.actionTitleText are also looked up by
		// CircleControlsBinding, so renaming these constants affects both bindings.
		CircleButton actionButton = (CircleButton) ViewBindings.findChildViewById(rootView, ViewIds.actionButton);
		if (actionButton == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.actionButton));
		}

		TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.actionTitleText);
		if (titleText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.actionTitleText));
		}

		TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.toolbarSubtitleText);
		if (subtitleText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.toolbarSubtitleText));
		}

		TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.toolbarDetailText);
		if (detailText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.toolbarDetailText));
		}

		TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.toolbarStatusText);
		if (statusText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.toolbarStatusText));
		}

		return new ToolbarBinding((LinearLayout) rootView, dividerView, actionButton, titleText, subtitleText, detailText, statusText);
	}

	public LinearLayout getRoot() {
		return root;
	}
}
