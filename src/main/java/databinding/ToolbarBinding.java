/*
 * Binds the fragment_gift_selection layout, a root ConstraintLayout holding the RecyclerView
 * giftRv and the ImageView cancleButton. inflate builds the tree from that layout and passes it to
 * bind, which checks both children and throws on the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.dalvaren.pentacomix.R;

/**
 * View binding of fragment_gift_selection.
 */
public final class ToolbarBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final RecyclerView giftRv;
	@NonNull
	public final ImageView cancleButton;

	private ToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView giftRv, @NonNull ImageView cancleButton) {
		this.rootView = rootView;
		this.giftRv = giftRv;
		this.cancleButton = cancleButton;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
		// Shorthand for a tree with no parent: the root is not attached and gets no layout params
		// generated from a parent.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is false so that inflate returns the new root. When attaching is requested,
		// the root is added to parent on the next line, so parent must then be non-null.
		View root = inflater.inflate(R.layout.fragment_gift_selection, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ToolbarBinding bind(@NonNull View rootView) {
		int id = 0;
		id = R.id.giftRv;
		RecyclerView giftRv = ViewBindings.findChildViewById(rootView, id);
		// Each missing view throws at once with its own id. giftRv is checked first, so if both
		// views are missing the message names giftRv.
		if (giftRv == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.cancleButton;
		ImageView cancleButton = ViewBindings.findChildViewById(rootView, id);
		if (cancleButton == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		// The cast requires the layout's root to be a ConstraintLayout.
		return new ToolbarBinding((ConstraintLayout) rootView, giftRv, cancleButton);
	}
}
