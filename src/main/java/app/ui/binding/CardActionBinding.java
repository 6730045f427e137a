/*
 * Wraps a card layout that holds an info area, a title and two image buttons, so callers reach
 * these views through typed fields instead of repeated lookups. inflate builds the layout from
 * LayoutIds.cardAction and passes the new root to bind. bind looks up each child by ID, throws on
 * the first one that is missing, and fills the final fields once. The card root is stored twice,
 * as root for getRoot and as cardView, so both name the same object.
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

public final class CardActionBinding {

	private final CardView root;

	public final LinearLayout infoLayout;
	public final CardView cardView;
	public final ImageButton primaryButton;
	public final ImageButton secondaryButton;
	public final TextView titleText;

	private CardActionBinding(CardView root, LinearLayout infoLayout, CardView cardView, ImageButton primaryButton, ImageButton secondaryButton, TextView titleText) {
		this.root = root;
		this.infoLayout = infoLayout;
		this.cardView = cardView;
		this.primaryButton = primaryButton;
		this.secondaryButton = secondaryButton;
		this.titleText = titleText;
	}

	public static CardActionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// The inflater gets the parent but is told not to attach, so the root receives layout
		// params suited to that parent without being added. Any adding happens on the next line,
		// so parent must not be null when attachToParent is true.
		View root = inflater.inflate(LayoutIds.cardAction, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static CardActionBinding bind(View rootView) {
		LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, ViewIds.cardActionInfoLayout);
		if (infoLayout == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.cardActionInfoLayout));
		}

		// The root itself is the card, so a layout whose top element is not a CardView fails here
		// with a ClassCastException.
		CardView cardView = (CardView) rootView;

		ImageButton primaryButton = (ImageButton) ViewBindings.findChildViewById(rootView, ViewIds.primaryButton);
		if (primaryButton == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.primaryButton));
		}

		// The view with ID trailingButton fills secondaryButton here, while CardItemBinding maps
		// the same ID to its third button.
		ImageButton secondaryButton = (ImageButton) ViewBindings.findChildViewById(rootView, ViewIds.trailingButton);
		if (secondaryButton == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.trailingButton));
		}

		TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.cardActionTitleText);
		if (titleText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.cardActionTitleText));
		}

		return new CardActionBinding(cardView, infoLayout, cardView, primaryButton, secondaryButton, titleText);
	}

	public CardView getRoot() {
		return root;
	}
}
