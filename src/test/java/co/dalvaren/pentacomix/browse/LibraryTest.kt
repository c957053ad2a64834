/*
 * Checks the Library tab both for a signed-in user and for a signed-out one. The signed-in test
 * first records one subscription (webtoon 3) and one viewed episode (webtoon 2) through the
 * backend's HTTP API, then launches, so the library finds them on its first load. It follows the
 * subscriptions list into a webtoon page. The signed-out test only follows the login button to the
 * login destination.
 */
package co.dalvaren.pentacomix.browse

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
class LibraryTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun signedInUserSeesRecentAndSubscriptionsWithTheirCount() {
        // Built from the rule's server port, so the requests reach the server started for this
        // test.
        val baseUrl = "http://127.0.0.1:${backend.server.port()}/"
        val token = AppLauncher.signIn(baseUrl)
        // Both posts come before launchMain, so the data is already on the server when the Library
        // first loads.
        postAsUser(baseUrl, token, "userhistory/library/webtoon", """{"webtoonId":"3","isAdd":true}""")
        postAsUser(baseUrl, token, "userhistory/view", """{"webtoonId":"2","episodeNumber":"1"}""")

        val activity = AppLauncher.launchMain()
        assertTrue(AppLauncher.tap("@libraryFragment"))
        AppLauncher.settle()
        val screen = AppLauncher.screenText()
        // The count in the label matches the single subscription posted above.
        assertTrue(screen.toString(), screen.contains("Subscriptions (1)"))
        assertTrue(screen.toString(), screen.contains("Iron Fist Academy"))

        assertTrue(AppLauncher.tap("Subscriptions (1)"))
        AppLauncher.settle()
        assertTrue(AppLauncher.screenText().contains("The Last Dragon Keeper"))
        // Opening the subscriptions list does not change the navigation destination; the list
        // shows within libraryFragment.
        assertEquals(R.id.libraryFragment, AppLauncher.navController(activity).currentDestination?.id)

        // a subscribed webtoon opens its page
        assertTrue(AppLauncher.tap("The Last Dragon Keeper"))
        AppLauncher.settle()
        assertEquals(R.id.webtoonMainFragment, AppLauncher.navController(activity).currentDestination?.id)
    }

    @Test
    fun loggedOutLibraryOffersTheLoginButton() {
        val activity = AppLauncher.launchMain()
        assertTrue(AppLauncher.tap("@libraryFragment"))
        AppLauncher.settle()
        assertTrue(AppLauncher.tap("@loginButton"))
        AppLauncher.settle()
        assertEquals(R.id.loginFragment, AppLauncher.navController(activity).currentDestination?.id)
    }
}
