/*
 * Gives typed access to the views of a layout whose root is a ConstraintLayout. bind finds the
 * button, then the loading view, and stops at the first id it cannot find. The class offers only
 * bind, so the caller must already hold the inflated root.
 */
package co.dalvaren.pentacomix.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.dalvaren.pentacomix.R;

/**
 * View binding of the free-penta page (fragment_join_penta): the offer-wall button and its loading view.
 */
public final class FragmentJoinPentaBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final Button getButton;
	@NonNull
	public final View progressBar;

	private FragmentJoinPentaBinding(@NonNull ConstraintLayout rootView, @NonNull Button getButton, @NonNull View progressBar) {
		this.rootView = rootView;
		this.getButton = getButton;
		this.progressBar = progressBar;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentJoinPentaBinding bind(@NonNull View rootView) {
		// id always holds the last id searched, so the error names the first missing view:
		// R.id.getButton if the button is absent, or R.id.progressBar if only the loading view is
		// absent.
		int id = R.id.getButton;
		Button getButton = ViewBindings.findChildViewById(rootView, id);
		if (getButton != null) {
			id = R.id.progressBar;
			View progressBar = ViewBindings.findChildViewById(rootView, id);
			if (progressBar != null) {
				// The cast throws ClassCastException when the root passed in is not a
				// ConstraintLayout.
				return new FragmentJoinPentaBinding((ConstraintLayout) rootView, getButton, progressBar);
			}
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
