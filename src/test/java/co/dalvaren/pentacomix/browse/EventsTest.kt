/*
 * Follows the event tab as a guest. The list shows the server's events, and View on the first one
 * opens eventFragment with its two images. Clicking the first image ends on the login page, since
 * no one is signed in.
 */
package co.dalvaren.pentacomix.browse

import androidx.recyclerview.widget.RecyclerView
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
class EventsTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun eventListOpensAnEventWhoseWebtoonImageAsksAGuestToLogIn() {
        val activity = AppLauncher.launchMain()
        val nav = AppLauncher.navController(activity)
        // Each tap's Boolean result is asserted, so a missing target fails at the tap and not at a
        // later check.
        assertTrue(AppLauncher.tap("@eventListFragment"))
        AppLauncher.settle()
        assertTrue(AppLauncher.screenText().containsAll(listOf("Dragon month", "Winter reading week")))

        // the first event is in progress; its View button opens the event's page
        assertTrue(AppLauncher.tap("View"))
        AppLauncher.settle()
        assertEquals(R.id.eventFragment, nav.currentDestination?.id)
        assertTrue(AppLauncher.screenText().contains("Dragon month"))
        // The image list is found by R.id. findViewHolderForAdapterPosition below only returns a
        // holder for a laid-out row, which settle has allowed, and the image is clicked on its
        // item view since it has no text to tap.
        val images = activity.findViewById<RecyclerView>(R.id.eventRecyclerView)
        assertEquals(2, images.adapter!!.itemCount)

        // the first image leads to a webtoon; a guest is sent to login
        images.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppLauncher.settle()
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)
    }
}
