/*
 * Shows the bottom navigation bar only on the home, library, event list and profile destinations
 * and hides it everywhere else, re-checking on each destination change.
 */
package app.activity

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.main.controller.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

class BottomNavVisibilityListener(val activity: MainActivity) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        when (destination.id) {
            // Any other destination uses GONE rather than INVISIBLE, so the bar stops taking
            // layout space.
            R.id.homeFragment, R.id.libraryFragment, R.id.eventListFragment, R.id.profileFragment -> (activity._bi.navMain as BottomNavigationView).visibility = View.VISIBLE
            else -> (activity._bi.navMain as BottomNavigationView).visibility = View.GONE
        }
    }
}
