/*
 * Gives typed access to an image card whose ConstraintLayout root holds an icon, a thumbnail, a
 * title and a subtitle. Only bind exists here, so the caller must already have inflated the layout
 * and pass its root in. bind casts that root, then looks up the four children in order and throws
 * on the first one it cannot find.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import res.ViewIds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardImageBinding {

	private final ConstraintLayout root;

	public final ConstraintLayout layout;
	public final ImageView iconView;
	public final ImageView thumbView;
	public final TextView titleText;
	public final TextView subtitleText;

	private CardImageBinding(ConstraintLayout root, ConstraintLayout layout, ImageView iconView, ImageView thumbView, TextView titleText, TextView subtitleText) {
		this.root = root;
		this.layout = layout;
		this.iconView = iconView;
		this.thumbView = thumbView;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
	}

	public static CardImageBinding bind(View rootView) {
		// The root does double duty: it is stored as both root and layout, and a root of any other
		// type throws ClassCastException.
		ConstraintLayout rootLayout = (ConstraintLayout) rootView;

		ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.cardImageIcon);
		if (iconView == null) {
			// The message turns the numeric ID into its resource name, so a mismatched layout
			// shows which child is absent.
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.cardImageIcon));
		}

		ImageView thumbView = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.cardImageThumb);
		if (thumbView == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.cardImageThumb));
		}

		TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.cardImageTitleText);
		if (titleText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.cardImageTitleText));
		}

		TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.cardImageSubtitleText);
		if (subtitleText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.cardImageSubtitleText));
		}

		return new CardImageBinding(rootLayout, rootLayout, iconView, thumbView, titleText, subtitleText);
	}
}
