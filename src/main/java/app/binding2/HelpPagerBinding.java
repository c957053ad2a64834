/*
 * Wraps the FAQ list layout, whose root is the RecyclerView itself. inflate casts the inflated
 * root straight to RecyclerView, so the layout must have one at its top. There is no bind method
 * and no lookup by id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.dalvaren.pentacomix.R;

/**
 * View binding for the FAQ tab (fragment_help_pager): one list.
 */
public final class HelpPagerBinding implements ViewBinding {
	@NonNull
	private final RecyclerView rootView;
	@NonNull
	public final RecyclerView recyclerHelpList;

	private HelpPagerBinding(@NonNull RecyclerView rootView) {
		this.rootView = rootView;
		// recyclerHelpList and the root are the same object.
		this.recyclerHelpList = rootView;
	}

	@Override
	@NonNull
	public RecyclerView getRoot() {
		return rootView;
	}

	@NonNull
	public static HelpPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_help_pager, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return new HelpPagerBinding((RecyclerView) root);
	}
}
