package app.binding2;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View binding of the main activity (activity_main): the bottom bar and the loading indicator.
 * MainActivity looks the views up itself and hands them in.
 */
public final class BottomNavBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final BottomNavigationView navMain;
	@NonNull
	public final ProgressBar progressBar;

	public BottomNavBinding(@NonNull ConstraintLayout rootView, @NonNull BottomNavigationView navMain,
			@NonNull ProgressBar progressBar) {
		this.rootView = rootView;
		this.navMain = navMain;
		this.progressBar = progressBar;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}
}
