/*
 * Binds a FrameLayout-rooted layout that holds a round action button and two lines of text. Both
 * inflate overloads build LayoutIds.circleControls; the one-argument form uses no parent and no
 * attachment. Both end in bind, which finds each child, throws on the first one missing, and casts
 * the root to FrameLayout only after that.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import at.markushi.ui.CircleButton;

public final class CircleControlsBinding {

	private final FrameLayout root;

	public final CircleButton actionButton;
	public final TextView titleText;
	public final TextView subtitleText;

	private CircleControlsBinding(FrameLayout root, CircleButton actionButton, TextView titleText, TextView subtitleText) {
		this.root = root;
		this.actionButton = actionButton;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
	}

	public static CircleControlsBinding inflate(LayoutInflater inflater) {
		// With a null parent the inflater has nothing to derive layout params from, so the layout_
		// attributes on the root are not applied until the caller adds it to a container.
		return inflate(inflater, null, false);
	}

	public static CircleControlsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(LayoutIds.circleControls, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static CircleControlsBinding bind(View rootView) {
		// actionButton and actionTitleText are the same IDs ToolbarBinding looks up, so both
		// layouts must keep these IDs on these view types.
		CircleButton actionButton = (CircleButton) ViewBindings.findChildViewById(rootView, ViewIds.actionButton);
		if (actionButton == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.actionButton));
		}

		TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.actionTitleText);
		if (titleText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.actionTitleText));
		}

		TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.circleSubtitleText);
		if (subtitleText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.circleSubtitleText));
		}

		return new CircleControlsBinding((FrameLayout) rootView, actionButton, titleText, subtitleText);
	}

	public FrameLayout getRoot() {
		return root;
	}
}
