/*
 * Binds fragment_category_list to typed references for its list and its skeleton view. inflate
 * creates the layout and hands the root to bind, which finds each required child by ID and fails
 * fast with the name of the first missing one. Instances are made only through these factory
 * methods.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.dalvaren.pentacomix.R;

/**
 * View binding of fragment_category_list.
 */
public final class CategoryListBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final RecyclerView recyclerItem;
	@NonNull
	public final View skeleton;

	private CategoryListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerItem, @NonNull View skeleton) {
		this.rootView = rootView;
		this.recyclerItem = recyclerItem;
		this.skeleton = skeleton;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static CategoryListBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the root's layout_ attributes are not resolved against any container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CategoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating always unattached and adding by hand means bind always receives the layout's
		// own root, not the parent.
		View root = inflater.inflate(R.layout.fragment_category_list, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CategoryListBinding bind(@NonNull View rootView) {
		// id follows the lookup in progress so the error names the view that was not found.
		int id = 0;
		id = R.id.recyclerItem;
		RecyclerView recyclerItem = ViewBindings.findChildViewById(rootView, id);
		if (recyclerItem == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.skeleton;
		View skeleton = ViewBindings.findChildViewById(rootView, id);
		if (skeleton == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		// The root is assumed to be the layout's ConstraintLayout; any other root type throws
		// ClassCastException.
		return new CategoryListBinding((ConstraintLayout) rootView, recyclerItem, skeleton);
	}
}
