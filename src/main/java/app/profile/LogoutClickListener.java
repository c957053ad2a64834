/*
 * Handles two profile buttons, and the mode passed in chooses between them. Mode 0 signs out
 * through the view model and then deletes the stored token; any other mode navigates to the login
 * screen with no arguments.
 */
package app.profile;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import co.dalvaren.pentacomix.R;
import co.dalvaren.pentacomix.main.dc.TokenController;
import co.dalvaren.pentacomix.profile.page.ProfileFragment;

public final class LogoutClickListener implements View.OnClickListener {
	public final int mode;
	public final ProfileFragment fragment;

	public LogoutClickListener(ProfileFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0:
				fragment.getMoreViewModel().signout();
				fragment.getTokenControllerDelegate().deleteToken();
				break;
			default:
				NavHostFragment.findNavController(fragment).navigate(R.id.action_profileFragment_to_loginFragment, null, null);
				break;
		}
	}

}
