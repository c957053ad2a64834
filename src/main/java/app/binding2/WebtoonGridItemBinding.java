/*
 * Holds the seven child views of one grid cell, so a caller can fill the cover, rating, badges and
 * free icon without repeated id lookups. inflate creates the cell, attaches it if asked and always
 * ends in bind. bind can also wrap a view that was inflated elsewhere. Every field is final and
 * non-null: either all seven lookups succeed or no binding is made.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.dalvaren.pentacomix.R;

/**
 * View binding of row_item_category_grid.
 */
public final class WebtoonGridItemBinding implements ViewBinding {
	/**
	 * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
	 */
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final ConstraintLayout itemLayout;
	@NonNull
	public final ImageView coverImage;
	@NonNull
	public final TextView ratingText;
	@NonNull
	public final TextView eventBadge;
	@NonNull
	public final TextView newEpisodeText;
	@NonNull
	public final TextView newWebtoonText;
	@NonNull
	public final ImageView freeIcon;

	private WebtoonGridItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout itemLayout, @NonNull ImageView coverImage, @NonNull TextView ratingText, @NonNull TextView eventBadge, @NonNull TextView newEpisodeText, @NonNull TextView newWebtoonText, @NonNull ImageView freeIcon) {
		this.rootView = rootView;
		this.itemLayout = itemLayout;
		this.coverImage = coverImage;
		this.ratingText = ratingText;
		this.eventBadge = eventBadge;
		this.newEpisodeText = newEpisodeText;
		this.newWebtoonText = newWebtoonText;
		this.freeIcon = freeIcon;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static WebtoonGridItemBinding inflate(@NonNull LayoutInflater inflater) {
		// Passes no parent and no attaching, so the cell is built standalone and the caller
		// decides where it goes.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static WebtoonGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with a parent but attachToRoot false lets the root take the parent's layout
		// parameters, while the explicit addView below controls attachment.
		View root = inflater.inflate(R.layout.row_item_category_grid, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static WebtoonGridItemBinding bind(@NonNull View rootView) {
		// id is reused for each lookup so that a failure reports exactly the id that was missing.
		// Lookups run in declaration order, so when several views are absent the first one in that
		// order is named.
		int id = 0;
		id = R.id.itemLayout;
		// findChildViewById searches rootView's children and their descendants, not rootView
		// itself.
		ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
		if (itemLayout == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.coverImage;
		ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
		if (coverImage == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.ratingText;
		TextView ratingText = ViewBindings.findChildViewById(rootView, id);
		if (ratingText == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.eventBadge;
		TextView eventBadge = ViewBindings.findChildViewById(rootView, id);
		if (eventBadge == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.newEpisodeText;
		TextView newEpisodeText = ViewBindings.findChildViewById(rootView, id);
		if (newEpisodeText == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.newWebtoonText;
		TextView newWebtoonText = ViewBindings.findChildViewById(rootView, id);
		if (newWebtoonText == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.freeIcon;
		ImageView freeIcon = ViewBindings.findChildViewById(rootView, id);
		if (freeIcon == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		// The unchecked cast means bind throws ClassCastException when handed a root that is not a
		// ConstraintLayout.
		return new WebtoonGridItemBinding((ConstraintLayout) rootView, itemLayout, coverImage, ratingText, eventBadge, newEpisodeText, newWebtoonText, freeIcon);
	}
}
