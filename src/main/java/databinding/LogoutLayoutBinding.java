/*
 * Wraps a logout_layout view tree that the caller has already built. bindLoginViews looks up the
 * login button by id and builds the binding, throwing a NullPointerException that names the id if
 * the button is absent. The class has no inflate method, so the tree must be inflated elsewhere
 * before it is bound.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.dalvaren.pentacomix.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of logout_layout, shown in the library tabs when nobody is logged in: activity is its root, listener its login button.
 */
public final class LogoutLayoutBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final ConstraintLayout activity;
	@NonNull
	public final MaterialButton listener;

	/**
	 * activity is not looked up; it is the same object as rootView, so both fields point to one
	 * view.
	 */
	private LogoutLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton listener) {
		this.rootView = rootView;
		this.activity = rootView;
		this.listener = listener;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static LogoutLayoutBinding bindLoginViews(@NonNull View rootView) {
		int id;
		missingId: {
			// id is set before the lookup so that the message after the block can name it.
			id = R.id.loginButton;
			MaterialButton listener = ViewBindings.findChildViewById(rootView, id);
			if (listener == null) {
				break missingId;
			}
			// The root must be a ConstraintLayout, or the cast throws.
			return new LogoutLayoutBinding((ConstraintLayout) rootView, listener);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
