/*
 * Binds category_tab_layout to typed references for the tab's background, icon and title. inflate
 * builds the layout unattached, adds it to the parent only on request, then calls bind. bind looks
 * the three children up in a fixed order and either returns a complete binding or throws, so no
 * field is ever left null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.dalvaren.pentacomix.R;

/**
 * View binding of a home category tab (category_tab_layout): a rounded background holding an icon
 * and the tab's title.
 */
public final class CategoryTabBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final LinearLayout tabBackground;
	@NonNull
	public final ImageView tabIcon;
	@NonNull
	public final TextView tabTitle;

	private CategoryTabBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout tabBackground,
			@NonNull ImageView tabIcon, @NonNull TextView tabTitle) {
		this.rootView = rootView;
		this.tabBackground = tabBackground;
		this.tabIcon = tabIcon;
		this.tabTitle = tabTitle;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static CategoryTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.category_tab_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CategoryTabBinding bind(@NonNull View rootView) {
		// The checks are nested, and id always holds the last ID tried. For example, if
		// tabBackground is found but tabIcon is not, id is R.id.tabIcon when the throw is reached.
		int id = R.id.tabBackground;
		LinearLayout tabBackground = ViewBindings.findChildViewById(rootView, id);
		if (tabBackground != null) {
			id = R.id.tabIcon;
			ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
			if (tabIcon != null) {
				id = R.id.tabTitle;
				TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
				if (tabTitle != null) {
					// A root that isn't a ConstraintLayout throws ClassCastException here.
					return new CategoryTabBinding((ConstraintLayout) rootView, tabBackground, tabIcon, tabTitle);
				}
			}
		}
		// getResourceName gives the full "package:type/name" form, which identifies the missing
		// view.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
