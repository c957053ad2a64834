package ac;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.dalvaren.pentacomix.R;

import com.google.android.material.textview.MaterialTextView;

/**
 * Two-part view binding of the events list: for fragment_event_list, first is the list and second
 * the toolbar's binding; for the toolbar include (bind), first is its back button and second its
 * title.
 */
public final class ToolbarBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@Nullable
	public final Object first;
	@Nullable
	public final Object second;

	public ToolbarBinding(@NonNull ConstraintLayout rootView, @Nullable Object first, @Nullable Object second) {
		this.rootView = rootView;
		this.first = first;
		this.second = second;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ToolbarBinding bind(@NonNull View rootView) {
		int id = R.id.backButton;
		ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
		if (backButton != null) {
			id = R.id.title;
			MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
			if (title != null) {
				return new ToolbarBinding((ConstraintLayout) rootView, backButton, title);
			}
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
