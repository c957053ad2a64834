/*
 * Binds fragment_event, whose toolbar is an included layout wrapped in its own ToolbarBinding.
 * bind tries each id in turn inside a labeled block; any absent view breaks out to one throw that
 * names the id last tried. Only when all three views are found is the private constructor called.
 */
package databinding;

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
import toolbar.ToolbarBinding;

/**
 * View binding of fragment_event: owner is the toolbar, producer the progress bar, extra the list of event images.
 */
public final class FragmentEventBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final ToolbarBinding owner;
	@NonNull
	public final ProgressBar producer;
	@NonNull
	public final RecyclerView extra;

	private FragmentEventBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding owner, @NonNull ProgressBar producer, @NonNull RecyclerView extra) {
		this.rootView = rootView;
		this.owner = owner;
		this.producer = producer;
		this.extra = extra;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_event, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentEventBinding bind(@NonNull View rootView) {
		int id;
		// Breaking out of this block skips the return, so the code after it runs only on failure,
		// with id still set to the lookup that came back null.
		missingId: {
			id = R.id.layoutToolbar;
			View ownerView = ViewBindings.findChildViewById(rootView, id);
			if (ownerView == null) {
				break missingId;
			}
			// The toolbar view is bound before the other lookups, so any exception from
			// ToolbarBinding.bind surfaces ahead of an absent progress bar or list.
			ToolbarBinding owner = ToolbarBinding.bind(ownerView);
			id = R.id.progressBar;
			ProgressBar producer = ViewBindings.findChildViewById(rootView, id);
			if (producer == null) {
				break missingId;
			}
			id = R.id.eventRecyclerView;
			RecyclerView extra = ViewBindings.findChildViewById(rootView, id);
			if (extra == null) {
				break missingId;
			}
			return new FragmentEventBinding((ConstraintLayout) rootView, owner, producer, extra);
		}
		// A layout lacking eventRecyclerView leaves id at R.id.eventRecyclerView, so the message
		// names that entry.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
