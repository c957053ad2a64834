/*
 * Binds weekday_tab_layout, a ConstraintLayout root holding one TextView, weekdayText. inflate
 * builds the tree and passes it to bind, which throws a NullPointerException naming weekdayText if
 * that view is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.dalvaren.pentacomix.R;

/**
 * View binding of weekday_tab_layout.
 */
public final class WeekdayTabBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final TextView weekdayText;

	private WeekdayTabBinding(@NonNull ConstraintLayout rootView, @NonNull TextView weekdayText) {
		this.rootView = rootView;
		this.weekdayText = weekdayText;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static WeekdayTabBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the root is neither attached nor given layout params generated from a
		// parent.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static WeekdayTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The root is inflated unattached so this method can return it. It is added to parent only
		// when asked, and parent must then be non-null.
		View root = inflater.inflate(R.layout.weekday_tab_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static WeekdayTabBinding bind(@NonNull View rootView) {
		int id = 0;
		id = R.id.weekdayText;
		TextView weekdayText = ViewBindings.findChildViewById(rootView, id);
		if (weekdayText == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		// The cast requires a ConstraintLayout root, otherwise it throws.
		return new WeekdayTabBinding((ConstraintLayout) rootView, weekdayText);
	}
}
