/*
 * Robolectric tests of start-up and tab navigation. The launcher opens the main activity on Home
 * with its bottom bar shown. Each bar item moves the navigation controller to its own destination
 * while the bar stays visible. Back from a tab returns Home, and a second Back finishes the
 * activity. Each step that taps or presses Back is followed by AppLauncher.settle() so that
 * navigation has finished before the destination is read.
 */
package co.dalvaren.pentacomix.start

import android.view.View
import co.dalvaren.pentacomix.AppLauncher
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun launcherOpensMainWithBottomBarAndEachItemOpensItsScreen() {
        val activity = AppLauncher.launchMain()
        assertEquals(AppLauncher.MAIN_ACTIVITY, activity.javaClass.name)
        val bar = activity.findViewById<View>(R.id.nav_main)
        assertTrue(bar.isShown)
        val nav = AppLauncher.navController(activity)
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)

        // The loop ends on Home, so it also checks the return to the start tab. Each item's tap
        // target is "@" plus the destination's resource entry name, for example
        // "@libraryFragment", so the bar's item ids must share those names.
        for (item in listOf(R.id.libraryFragment, R.id.eventListFragment, R.id.profileFragment, R.id.homeFragment)) {
            assertTrue(AppLauncher.tap("@" + activity.resources.getResourceEntryName(item)))
            AppLauncher.settle()
            assertEquals(item, nav.currentDestination?.id)
            assertTrue(bar.isShown)
        }
    }

    @Test
    fun backOnATabGoesHomeAndBackOnHomeClosesTheApp() {
        val activity = AppLauncher.launchMain()
        val nav = AppLauncher.navController(activity)
        AppLauncher.tap("@eventListFragment")
        AppLauncher.settle()
        // Back on a tab lands on Home rather than closing the app.
        activity.onBackPressed()
        AppLauncher.settle()
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
        // Home is where the app started, so this Back finishes the activity instead of navigating.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
