/*
 * Binds the included empty-notice view to its one text child. The root is kept as a plain View, so
 * the include may use any view class as its root.
 */
package co.dalvaren.pentacomix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.dalvaren.pentacomix.R;

/**
 * View binding of the empty-list notice (layout_empty) that the history pages include as emptyLayout.
 */
public final class LayoutEmptyBinding implements ViewBinding {
	@NonNull
	private final View rootView;
	@NonNull
	public final TextView empty;

	private LayoutEmptyBinding(@NonNull View rootView, @NonNull TextView empty) {
		this.rootView = rootView;
		this.empty = empty;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootView;
	}

	@NonNull
	public static LayoutEmptyBinding bind(@NonNull View rootView) {
		// With a single lookup there is no id variable to track, so the error names R.id.empty
		// directly.
		TextView empty = ViewBindings.findChildViewById(rootView, R.id.empty);
		if (empty == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.empty)));
		}
		return new LayoutEmptyBinding(rootView, empty);
	}
}
