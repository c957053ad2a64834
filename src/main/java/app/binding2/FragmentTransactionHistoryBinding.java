/*
 * Bundles already-found views of the transaction history layout behind the ViewBinding interface.
 * Unlike the inflating bindings, it has no inflate or bind method. The public constructor takes
 * every view from the caller and stores it as is, so the caller decides how the views are found.
 * getRoot returns the ConstraintLayout passed first.
 */
package app.binding2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import toolbar.ToolbarBinding;

/**
 * View binding of the transaction history (fragment_transaction_history); TransactionHistoryFragment looks the
 * views up itself and hands them in.
 */
public final class FragmentTransactionHistoryBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	/**
	 * A nested ToolbarBinding supplied by the caller, not a View; the toolbar's children are
	 * reached through it.
	 */
	@NonNull
	public final ToolbarBinding layoutToolbar;
	@NonNull
	public final TextView pentaBonusCount;
	@NonNull
	public final TextView pentaCount;
	@NonNull
	public final ProgressBar progressBar;
	@NonNull
	public final TabLayout tabLayout;
	@NonNull
	public final View view;
	@NonNull
	public final ViewPager2 viewPager;

	public FragmentTransactionHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding layoutToolbar,
			@NonNull TextView pentaBonusCount, @NonNull TextView pentaCount, @NonNull ProgressBar progressBar,
			@NonNull TabLayout tabLayout, @NonNull View view, @NonNull ViewPager2 viewPager) {
		this.rootView = rootView;
		this.layoutToolbar = layoutToolbar;
		this.pentaBonusCount = pentaBonusCount;
		this.pentaCount = pentaCount;
		this.progressBar = progressBar;
		this.tabLayout = tabLayout;
		this.view = view;
		this.viewPager = viewPager;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}
}
