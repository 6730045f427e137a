/*
 * Binds a scrolling text layout: a ScrollView root with a title TextView and a body TextView. The
 * one-argument inflate delegates with no parent and no attachment. The three-argument form
 * inflates LayoutIds.scrollText and calls bind, which resolves the title, then the body, then
 * casts the root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

public final class ScrollTextBinding {

	private final ScrollView root;

	public final TextView titleText;
	public final TextView bodyText;

	private ScrollTextBinding(ScrollView root, TextView titleText, TextView bodyText) {
		this.root = root;
		this.titleText = titleText;
		this.bodyText = bodyText;
	}

	public static ScrollTextBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ScrollTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(LayoutIds.scrollText, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ScrollTextBinding bind(View rootView) {
		TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.scrollTitleText);
		if (titleText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.scrollTitleText));
		}

		// findChildViewById searches the subtree of each child, so the title and body are found
		// even when they are nested inside the ScrollView's content container.
		TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.scrollBodyText);
		if (bodyText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.scrollBodyText));
		}

		return new ScrollTextBinding((ScrollView) rootView, titleText, bodyText);
	}

	public ScrollView getRoot() {
		return root;
	}
}
