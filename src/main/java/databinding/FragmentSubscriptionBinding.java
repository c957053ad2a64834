/*
 * Binds fragment_subscription: inflate creates the view tree, and bind finds the logout layout,
 * progress bar and subscription list by id, wrapping the logout layout in LogoutLayoutBinding
 * through bindLoginViews. Any absent view exits the labeled block to one throw that names the id
 * last tried.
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

/**
 * View binding of fragment_subscription.
 */
public final class FragmentSubscriptionBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final LogoutLayoutBinding logoutLayout;
	@NonNull
	public final ProgressBar progressBar;
	@NonNull
	public final RecyclerView rvSubscriptionList;

	/**
	 * Public, so callers can assemble an instance from views they already hold; nothing is
	 * checked.
	 */
	public FragmentSubscriptionBinding(@NonNull ConstraintLayout rootView, @NonNull LogoutLayoutBinding logoutLayout, @NonNull ProgressBar progressBar, @NonNull RecyclerView rvSubscriptionList) {
		this.rootView = rootView;
		this.logoutLayout = logoutLayout;
		this.progressBar = progressBar;
		this.rvSubscriptionList = rvSubscriptionList;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_subscription, parent, false);
		if (attachToParent) {
			// Needs a non-null parent whenever attachToParent is true.
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentSubscriptionBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.logoutLayout;
			View logoutLayoutView = ViewBindings.findChildViewById(rootView, id);
			if (logoutLayoutView == null) {
				break missingId;
			}
			// Bound before the progress bar and list are looked up, so an exception from
			// bindLoginViews comes first.
			LogoutLayoutBinding logoutLayout = LogoutLayoutBinding.bindLoginViews(logoutLayoutView);
			id = R.id.progressBar;
			ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
			if (progressBar == null) {
				break missingId;
			}
			id = R.id.rvSubscriptionList;
			RecyclerView rvSubscriptionList = ViewBindings.findChildViewById(rootView, id);
			if (rvSubscriptionList == null) {
				break missingId;
			}
			// Reached only with all three views found; the root must be a ConstraintLayout.
			return new FragmentSubscriptionBinding((ConstraintLayout) rootView, logoutLayout, progressBar, rvSubscriptionList);
		}
		// With progressBar absent, for instance, id still equals R.id.progressBar, so the message
		// names that view.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
