/*
 * Binds one search result cell: inflate builds search_result_item, and bind finds six child views
 * by id and passes them, with the FrameLayout root, to the private constructor. A failed lookup
 * ends bind with an exception naming the missing id, so a returned binding has every field set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.dalvaren.pentacomix.R;

/**
 * View binding of search_result_item: one cell of the search results grid.
 */
public final class SearchResultItemBinding implements ViewBinding {
	@NonNull
	private final FrameLayout rootView;
	@NonNull
	public final View contentLayout;
	@NonNull
	public final ImageView thumbnailImage;
	@NonNull
	public final TextView rateText;
	@NonNull
	public final TextView eventText;
	@NonNull
	public final TextView newEpisodeText;
	@NonNull
	public final TextView newWebtoonText;

	private SearchResultItemBinding(@NonNull FrameLayout rootView, @NonNull View contentLayout, @NonNull ImageView thumbnailImage, @NonNull TextView rateText, @NonNull TextView eventText, @NonNull TextView newEpisodeText, @NonNull TextView newWebtoonText) {
		this.rootView = rootView;
		this.contentLayout = contentLayout;
		this.thumbnailImage = thumbnailImage;
		this.rateText = rateText;
		this.eventText = eventText;
		this.newEpisodeText = newEpisodeText;
		this.newWebtoonText = newWebtoonText;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	/**
	 * Shorthand that never attaches; the parent, which may be null, only supplies layout
	 * parameters.
	 */
	@NonNull
	public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
		return inflate(inflater, parent, false);
	}

	@NonNull
	public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.search_result_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static SearchResultItemBinding bind(@NonNull View rootView) {
		// id is updated before each lookup, so when a null breaks out of missingId it still holds
		// the id that failed. For example, with contentLayout and thumbnailImage present but no
		// rateText, checking stops at R.id.rateText, the last three views are not searched, and
		// the message carries rateText's resource name.
		int id;
		missingId: {
			id = R.id.contentLayout;
			View contentLayout = ViewBindings.findChildViewById(rootView, id);
			if (contentLayout == null) {
				break missingId;
			}
			id = R.id.thumbnailImage;
			ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
			if (thumbnailImage == null) {
				break missingId;
			}
			id = R.id.rateText;
			TextView rateText = ViewBindings.findChildViewById(rootView, id);
			if (rateText == null) {
				break missingId;
			}
			id = R.id.eventText;
			TextView eventText = ViewBindings.findChildViewById(rootView, id);
			if (eventText == null) {
				break missingId;
			}
			id = R.id.newEpisodeText;
			TextView newEpisodeText = ViewBindings.findChildViewById(rootView, id);
			if (newEpisodeText == null) {
				break missingId;
			}
			id = R.id.newWebtoonText;
			TextView newWebtoonText = ViewBindings.findChildViewById(rootView, id);
			if (newWebtoonText == null) {
				break missingId;
			}
			// Needs the layout's root to be a FrameLayout; otherwise the cast throws
			// ClassCastException.
			return new SearchResultItemBinding((FrameLayout) rootView, contentLayout, thumbnailImage, rateText, eventText, newEpisodeText, newWebtoonText);
		}
		// getResourceName gives the package-qualified name, so the message identifies the view by
		// name rather than by a numeric id.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
