/*
 * Binds a fuller card layout: an info area, three image buttons and five text views for title,
 * subtitle, date, author and count, all held in final public fields. inflate creates the layout
 * from LayoutIds.cardItem and passes its root to bind. bind resolves every child in a fixed order
 * and throws NullPointerException for the first one that is absent, so a finished binding never
 * holds a null field. The CardView root serves as both root and cardView.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class CardItemBinding {

	private final CardView root;

	public final LinearLayout infoLayout;
	public final CardView cardView;
	public final ImageButton primaryButton;
	public final ImageButton secondaryButton;
	public final ImageButton tertiaryButton;
	public final TextView titleText;
	public final TextView subtitleText;
	public final TextView dateText;
	public final TextView authorText;
	public final TextView countText;

	private CardItemBinding(CardView root, LinearLayout infoLayout, CardView cardView, ImageButton primaryButton, ImageButton secondaryButton, ImageButton tertiaryButton, TextView titleText, TextView subtitleText, TextView dateText, TextView authorText, TextView countText) {
		this.root = root;
		this.infoLayout = infoLayout;
		this.cardView = cardView;
		this.primaryButton = primaryButton;
		this.secondaryButton = secondaryButton;
		this.tertiaryButton = tertiaryButton;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.dateText = dateText;
		this.authorText = authorText;
		this.countText = countText;
	}

	public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// The parent goes to the inflater only so the root gets layout params suited to it.
		// Attachment is done by hand below, which needs a non-null parent whenever attachToParent
		// is true.
		View root = inflater.inflate(LayoutIds.cardItem, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static CardItemBinding bind(View rootView) {
		// findChildViewById searches below rootView, not rootView itself, which is why the root is
		// taken by a cast instead of a lookup.
		LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, ViewIds.cardItemInfoLayout);
		if (infoLayout == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.cardItemInfoLayout));
		}

		CardView cardView = (CardView) rootView;

		// primaryButton and trailingButton are IDs shared with the action card layout. Here
		// trailingButton becomes the third button, while the second button has its own card-item
		// ID.
		ImageButton primaryButton = (ImageButton) ViewBindings.findChildViewById(rootView, ViewIds.primaryButton);
		if (primaryButton == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.primaryButton));
		}

		ImageButton secondaryButton = (ImageButton) ViewBindings.findChildViewById(rootView, ViewIds.cardItemSecondaryButton);
		if (secondaryButton == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.cardItemSecondaryButton));
		}

		ImageButton tertiaryButton = (ImageButton) ViewBindings.findChildViewById(rootView, ViewIds.trailingButton);
		if (tertiaryButton == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.trailingButton));
		}

		TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.cardItemTitleText);
		if (titleText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.cardItemTitleText));
		}

		TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.cardItemSubtitleText);
		if (subtitleText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.cardItemSubtitleText));
		}

		TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.cardItemDateText);
		if (dateText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.cardItemDateText));
		}

		TextView authorText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.cardItemAuthorText);
		if (authorText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.cardItemAuthorText));
		}

		// As with every required view, a missing count view stops binding. The message uses
		// getResourceName to turn the numeric ID into a readable name, and that call itself throws
		// if the resources do not know the ID.
		TextView countText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.cardItemCountText);
		if (countText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.cardItemCountText));
		}

		// cardView is passed twice, filling both root and the public cardView field with the same
		// object.
		return new CardItemBinding(cardView, infoLayout, cardView, primaryButton, secondaryButton, tertiaryButton, titleText, subtitleText, dateText, authorText, countText);
	}

	public CardView getRoot() {
		return root;
	}
}
