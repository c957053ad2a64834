/*
 * Gives typed access to the fragment_charged_penta layout: inflate builds the view tree and bind
 * looks up the list, the included empty layout and the progress bar. bind throws if any of the
 * three is absent, and it wraps the included layout in its own LayoutEmptyBinding.
 */
package co.dalvaren.pentacomix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.dalvaren.pentacomix.R;

/**
 * View binding of fragment_charged_penta: the list, its loading view and the empty notice.
 */
public final class FragmentChargedPentaBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final RecyclerView chargedPentaRecyclerView;
	/**
	 * Holds the nested binding of the included layout, not the raw view.
	 */
	@NonNull
	public final LayoutEmptyBinding emptyLayout;
	@NonNull
	public final ProgressBar progressBar;

	private FragmentChargedPentaBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView chargedPentaRecyclerView,
			@NonNull LayoutEmptyBinding emptyLayout, @NonNull ProgressBar progressBar) {
		this.rootView = rootView;
		this.chargedPentaRecyclerView = chargedPentaRecyclerView;
		this.emptyLayout = emptyLayout;
		this.progressBar = progressBar;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentChargedPentaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflated unattached so the parent still supplies layout params; adding it to the parent
		// is done by hand and needs a non-null parent.
		View root = inflater.inflate(R.layout.fragment_charged_penta, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentChargedPentaBinding bind(@NonNull View rootView) {
		// id always holds the id being looked up, so when a lookup fails and the nested ifs fall
		// through, the message below names that view.
		int id = R.id.chargedPentaRecyclerView;
		RecyclerView chargedPentaRecyclerView = ViewBindings.findChildViewById(rootView, id);
		if (chargedPentaRecyclerView != null) {
			id = R.id.emptyLayout;
			View emptyLayout = ViewBindings.findChildViewById(rootView, id);
			if (emptyLayout != null) {
				LayoutEmptyBinding emptyBinding = LayoutEmptyBinding.bind(emptyLayout);
				id = R.id.progressBar;
				ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
				if (progressBar != null) {
					// Reached only when all three views were found; the root is cast to
					// ConstraintLayout, so any other root type throws.
					return new FragmentChargedPentaBinding((ConstraintLayout) rootView, chargedPentaRecyclerView, emptyBinding, progressBar);
				}
			}
		}
		// For example, a missing progressBar leaves id at R.id.progressBar, and the message ends
		// with that view's full resource name.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
