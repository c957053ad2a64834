/*
 * Gives typed access to the fragment_welcome_gift layout: inflate builds the views and bind checks
 * that the required cancleButton child exists. It returns a binding that holds the root
 * ConstraintLayout and that button.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.dalvaren.pentacomix.R;

/**
 * View binding of fragment_welcome_gift.
 */
public final class WelcomeFragmentBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final ImageView cancleButton;

	private WelcomeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cancleButton) {
		this.rootView = rootView;
		this.cancleButton = cancleButton;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static WelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
		// This form inflates with no parent and never attaches.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static WelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflated unattached so the parent still supplies layout params, then added by hand when
		// asked; attachToParent true needs a non-null parent.
		View root = inflater.inflate(R.layout.fragment_welcome_gift, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static WelcomeFragmentBinding bind(@NonNull View rootView) {
		int id = 0;
		id = R.id.cancleButton;
		ImageView cancleButton = ViewBindings.findChildViewById(rootView, id);
		if (cancleButton == null) {
			// A layout without the button fails at once, and the message gives the full resource
			// name of the missing id.
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		// The cast requires the layout's root to be a ConstraintLayout; any other root type throws
		// ClassCastException.
		return new WelcomeFragmentBinding((ConstraintLayout) rootView, cancleButton);
	}
}
