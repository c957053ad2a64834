/*
 * Binds fragment_charge_penta: the two balance texts, the tab strip, the included toolbar and the
 * page container. bind looks the views up in a fixed order, and for the toolbar include it builds
 * a nested ToolbarBinding from that include's root. Only a complete set of views yields an
 * instance; the first missing view ends the lookup with an exception naming its ID.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.dalvaren.pentacomix.R;
import com.google.android.material.tabs.TabLayout;
import toolbar.ToolbarBinding;

/**
 * View binding of the charge-penta screen (fragment_charge_penta): the balance, the toolbar and the two pages.
 */
public final class ChargePentaBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final TextView pentaBonusCount;
	@NonNull
	public final TextView pentaCount;
	@NonNull
	public final TabLayout tabLayout;
	/**
	 * A nested binding, so the toolbar's own views are reached through it rather than by a
	 * separate lookup.
	 */
	@NonNull
	public final ToolbarBinding toolbar;
	@NonNull
	public final ViewPager2 viewPager;

	private ChargePentaBinding(@NonNull ConstraintLayout rootView, @NonNull TextView pentaBonusCount,
			@NonNull TextView pentaCount, @NonNull TabLayout tabLayout, @NonNull ToolbarBinding toolbar,
			@NonNull ViewPager2 viewPager) {
		this.rootView = rootView;
		this.pentaBonusCount = pentaBonusCount;
		this.pentaCount = pentaCount;
		this.tabLayout = tabLayout;
		this.toolbar = toolbar;
		this.viewPager = viewPager;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ChargePentaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflated unattached so bind gets this layout's root, and added to the parent only when
		// requested.
		View root = inflater.inflate(R.layout.fragment_charge_penta, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ChargePentaBinding bind(@NonNull View rootView) {
		int id = R.id.pentaBonusCount;
		TextView pentaBonusCount = ViewBindings.findChildViewById(rootView, id);
		if (pentaBonusCount != null) {
			id = R.id.pentaCount;
			TextView pentaCount = ViewBindings.findChildViewById(rootView, id);
			if (pentaCount != null) {
				id = R.id.tabLayout;
				TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
				if (tabLayout != null) {
					id = R.id.toolbar;
					View toolbar = ViewBindings.findChildViewById(rootView, id);
					if (toolbar != null) {
						// If the include lacks its own required views, ToolbarBinding.bind throws
						// from there before viewPager is looked up.
						ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);
						id = R.id.viewPager;
						ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
						if (viewPager != null) {
							return new ChargePentaBinding((ConstraintLayout) rootView, pentaBonusCount, pentaCount,
									tabLayout, toolbarBinding, viewPager);
						}
					}
				}
			}
		}
		// id is the ID of the failed lookup. For example, if every view but viewPager is found,
		// the message names viewPager.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
