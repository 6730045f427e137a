/*
 * Pairs a ConstraintLayout root from LayoutIds.recyclerList with its one RecyclerView child.
 * inflate never attaches through the inflater; it adds the root to parent itself when asked, then
 * hands off to bind. bind throws NullPointerException naming the ID if the list is missing.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerListBinding {

	private final ConstraintLayout root;

	public final RecyclerView recyclerView;

	private RecyclerListBinding(ConstraintLayout root, RecyclerView recyclerView) {
		this.root = root;
		this.recyclerView = recyclerView;
	}

	public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Passing attachToParent as true with a null parent would fail at addView, so callers that
		// want attachment must pass a parent.
		View root = inflater.inflate(LayoutIds.recyclerList, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static RecyclerListBinding bind(View rootView) {
		RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, ViewIds.listRecyclerView);
		if (recyclerView == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.listRecyclerView));
		}

		return new RecyclerListBinding((ConstraintLayout) rootView, recyclerView);
	}

	public ConstraintLayout getRoot() {
		return root;
	}
}
