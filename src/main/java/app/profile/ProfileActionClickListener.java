/*
 * Handles two profile-screen buttons, and the mode passed to the constructor chooses between them.
 * Mode 0 requests the mission through the view model when the user is logged in, and otherwise
 * opens the login screen. Any other mode opens the charge screen with an openFragment argument of
 * 0 packed into a Bundle.
 */
package app.profile;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;

import androidx.navigation.fragment.NavHostFragment;

import co.dalvaren.pentacomix.R;
import co.dalvaren.pentacomix.profile.page.ProfileFragment;

import java.util.HashMap;

public final class ProfileActionClickListener implements View.OnClickListener {
	public final int mode;
	public final ProfileFragment fragment;
	public ProfileActionClickListener(ProfileFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0:
				if (fragment.getMoreViewModel().getLoggedIn()) {
					fragment.getMoreViewModel().getMission();
				}
				else {
					NavHostFragment.findNavController(fragment).navigate(R.id.action_profileFragment_to_loginFragment, null, null);
				}
				break;
			default:
				NavController navController = NavHostFragment.findNavController(fragment);
				HashMap map = new HashMap();

				map.put("openFragment", 0);

				Bundle bundle = new Bundle();
				// This check always passes, since the key was put just above.
				if (map.containsKey("openFragment")) {
					bundle.putInt("openFragment", (Integer) map.get("openFragment"));
				}

				navController.navigate(R.id.action_profileFragment_to_chargeFragment, bundle, null);
				break;
		}
	}
}
