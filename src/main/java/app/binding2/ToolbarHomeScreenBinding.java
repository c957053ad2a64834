/*
 * Holds the views of the home-screen toolbar layout. inflate builds the layout and hands its root
 * to bind. bind looks up the search button and the coin container by id and stores them with the
 * root in one immutable holder. The root must be a ConstraintLayout because bind casts it, and
 * both child views are required.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.dalvaren.pentacomix.R;

/**
 * View binding of toolbar_home_screen.
 */
public final class ToolbarHomeScreenBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final ImageView searchButton;
	@NonNull
	public final LinearLayout pentacoinParent;

	private ToolbarHomeScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView searchButton, @NonNull LinearLayout pentacoinParent) {
		this.rootView = rootView;
		this.searchButton = searchButton;
		this.pentacoinParent = pentacoinParent;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ToolbarHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ToolbarHomeScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The layout is inflated with attachToRoot false, so parent only supplies layout
		// parameters. Attaching is done by hand just below, which lets bind run on the same
		// detached root either way.
		View root = inflater.inflate(R.layout.toolbar_home_screen, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ToolbarHomeScreenBinding bind(@NonNull View rootView) {
		int id = 0;
		id = R.id.searchButton;
		ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
		// A missing view fails at once with its resource name instead of producing a half-filled
		// binding.
		if (searchButton == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.pentacoinParent;
		LinearLayout pentacoinParent = ViewBindings.findChildViewById(rootView, id);
		if (pentacoinParent == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		return new ToolbarHomeScreenBinding((ConstraintLayout) rootView, searchButton, pentacoinParent);
	}
}
