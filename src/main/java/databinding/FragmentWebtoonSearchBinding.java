/*
 * Holds direct references to the root ConstraintLayout and the eight required child views of the
 * fragment_webtoon_search layout, so a screen can reach them without repeated lookups. A caller
 * either calls inflate, which builds the view tree and hands it to bind, or calls bind on a tree
 * it already has. bind looks up each child by id and fails on the first one that is absent. All
 * references are final and set once by the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.dalvaren.pentacomix.R;

/**
 * View binding of fragment_webtoon_search.
 */
public final class FragmentWebtoonSearchBinding implements ViewBinding {
	/**
	 * Kept private and exposed only through getRoot, as the ViewBinding interface requires.
	 */
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final ImageButton backImgBtn;
	@NonNull
	public final EditText searchEditText;
	@NonNull
	public final ImageView clearIcon;
	@NonNull
	public final RecyclerView rvRecentList;
	@NonNull
	public final RecyclerView rvSearchList;
	@NonNull
	public final ProgressBar progressBar;
	@NonNull
	public final TextView noDataText;
	@NonNull
	public final ImageView noDataImage;

	/**
	 * Private, so every instance comes from bind, which has already checked that each view is
	 * present.
	 */
	private FragmentWebtoonSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backImgBtn, @NonNull EditText searchEditText, @NonNull ImageView clearIcon, @NonNull RecyclerView rvRecentList, @NonNull RecyclerView rvSearchList, @NonNull ProgressBar progressBar, @NonNull TextView noDataText, @NonNull ImageView noDataImage) {
		this.rootView = rootView;
		this.backImgBtn = backImgBtn;
		this.searchEditText = searchEditText;
		this.clearIcon = clearIcon;
		this.rvRecentList = rvRecentList;
		this.rvSearchList = rvSearchList;
		this.progressBar = progressBar;
		this.noDataText = noDataText;
		this.noDataImage = noDataImage;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentWebtoonSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing parent with attachToRoot false lets the inflater build the root's layout params
		// from the parent without adding it. Adding happens separately below, so bind receives the
		// new root and not the parent.
		View root = inflater.inflate(R.layout.fragment_webtoon_search, parent, false);
		// When attachToParent is true, parent must be non-null, because addView is called on it.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentWebtoonSearchBinding bind(@NonNull View rootView) {
		int id;
		// Each step stores its id before the lookup. On the first null, break leaves the labeled
		// block with id still naming that view, and the code after the block turns it into a
		// resource name for the exception. For example, if rvRecentList is absent, the search
		// stops there, the message names rvRecentList, and the later views are never looked up.
		missingId: {
			id = R.id.backImgBtn;
			ImageButton backImgBtn = ViewBindings.findChildViewById(rootView, id);
			if (backImgBtn == null) {
				break missingId;
			}
			id = R.id.searchEditText;
			EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
			if (searchEditText == null) {
				break missingId;
			}
			id = R.id.clearIcon;
			ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
			if (clearIcon == null) {
				break missingId;
			}
			id = R.id.rvRecentList;
			RecyclerView rvRecentList = ViewBindings.findChildViewById(rootView, id);
			if (rvRecentList == null) {
				break missingId;
			}
			id = R.id.rvSearchList;
			RecyclerView rvSearchList = ViewBindings.findChildViewById(rootView, id);
			if (rvSearchList == null) {
				break missingId;
			}
			id = R.id.progressBar;
			ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
			if (progressBar == null) {
				break missingId;
			}
			id = R.id.noDataText;
			TextView noDataText = ViewBindings.findChildViewById(rootView, id);
			if (noDataText == null) {
				break missingId;
			}
			id = R.id.noDataImage;
			ImageView noDataImage = ViewBindings.findChildViewById(rootView, id);
			if (noDataImage == null) {
				break missingId;
			}
			// The cast assumes the layout's root is a ConstraintLayout; any other root type throws
			// ClassCastException here.
			return new FragmentWebtoonSearchBinding((ConstraintLayout) rootView, backImgBtn, searchEditText, clearIcon, rvRecentList, rvSearchList, progressBar, noDataText, noDataImage);
		}
		// This line is reached only through a break, so id is the id of the missing view.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
