/*
 * Binds layout_toolbar, a root ConstraintLayout holding the ImageButton backButton and the
 * MaterialTextView title. inflate builds the tree and passes it to bind, which needs both children
 * and otherwise throws a NullPointerException naming the first missing id.
 */
package toolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.dalvaren.pentacomix.R;

import com.google.android.material.textview.MaterialTextView;

/**
 * View binding for the toolbar include (layout_toolbar): a title and a back button.
 */
public final class ToolbarBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final ImageButton backButton;
	@NonNull
	public final MaterialTextView title;

	private ToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
			@NonNull MaterialTextView title) {
		this.rootView = rootView;
		this.backButton = backButton;
		this.title = title;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// The root is inflated unattached so that it, not the parent, reaches bind. It is added to
		// parent only when attachToParent is true, which then requires a non-null parent.
		View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ToolbarBinding bind(@NonNull View rootView) {
		// The checks are nested, and id changes to R.id.title only after backButton is found. So
		// when the code falls through, id names whichever view was missing first.
		int id = R.id.backButton;
		ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
		if (backButton != null) {
			id = R.id.title;
			MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
			if (title != null) {
				// This is the only success path, and the cast requires a ConstraintLayout root.
				return new ToolbarBinding((ConstraintLayout) rootView, backButton, title);
			}
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
