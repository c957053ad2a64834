/*
 * Routes taps on the home screen's buttons, choosing the behaviour from the kind value given at
 * construction. Kind 0 opens search. Kind 1 opens the charge flow for a logged-in user and the
 * login screen otherwise. Any other kind opens the library.
 */
package app.home.list;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import co.dalvaren.pentacomix.R;
import co.dalvaren.pentacomix.home.page.HomeFragment;
import androidx.navigation.fragment.NavHostFragment;
import app.binding.ViewUtils;

public final class HomeFragmentClickListener implements View.OnClickListener {
    // Selects which of the home screen's buttons this listener handles.
    public final int kind;
    public final HomeFragment fragment;

    public HomeFragmentClickListener(HomeFragment homeFragment, int i) {
        this.kind = i;
        this.fragment = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Navigation runs on the NavController found for the stored fragment, so the
                // fragment must sit inside a navigation host when the click arrives.
                ViewUtils.navigateTo(NavHostFragment.findNavController(this.fragment), new ActionOnlyNavDirections(R.id.action_homeFragment_to_webtoonSearchFragment));
                return;
            case 1:
                final HomeFragment homeFragment = this.fragment;
                // Login state is checked at click time, not when the listener is created, so a
                // user who logs in later reaches the charge flow on the next tap.
                if (homeFragment.getHomeController().getSessionManager().isLoggedIn()) {
                    // Passes openFragment 0 to the charge destination.
                    ActionHomeFragmentToChargePentaNavigation directions = new ActionHomeFragmentToChargePentaNavigation(0);
                    ViewUtils.navigateTo(NavHostFragment.findNavController(homeFragment), directions);
                    return;
                }
                ActionOnlyNavDirections loginDirections = new ActionOnlyNavDirections(R.id.action_homeFragment_to_loginFragment);
                ViewUtils.navigateTo(NavHostFragment.findNavController(homeFragment), loginDirections);
                return;
            default:
                // Any kind other than 0 or 1 lands here; this branch calls navigate on the
                // controller directly instead of going through ViewUtils.navigateTo.
                NavHostFragment.findNavController(this.fragment).navigate(new ActionOnlyNavDirections(R.id.action_homeFragment_to_libraryFragment));
                return;
        }
    }
}
