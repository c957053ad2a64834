package co.dalvaren.pentacomix.account

import co.dalvaren.pentacomix.AppLauncher
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.account.AccountTestSupport.baseUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Push messages: the messaging host hands a message or a new token to the service that the manifest names. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @get:Rule
    val backend = BackendRule()

    private val demo = "demo@pentacomix.test"

    /** The push token on the backend, once the service's registration (on a coroutine of its own) has reached it. */
    private fun tokenOnBackend(): String? {
        repeat(20) {
            AppLauncher.settle()
            backend.server.pushTokenOf(demo)?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    @Test
    fun aMessageShowsItsNotificationAndANewTokenReachesTheBackend() {
        AppLauncher.signIn(baseUrl(backend.server.port()))
        AppLauncher.launchMain()
        assertTrue(AppLauncher.push("Hello", "First message"))
        assertEquals(listOf("Hello: First message"), AppLauncher.notifications().map(AppLauncher::text))
        assertTrue(AppLauncher.newToken("abc"))
        assertEquals("abc", tokenOnBackend())
    }

    @Test
    fun signedOutANewTokenIsNotSent() {
        AppLauncher.signIn(baseUrl(backend.server.port()))
        // the session says signed out while the stored token still opens the backend: only the service's check stops it
        RuntimeEnvironment.getApplication().getSharedPreferences("session_manager", 0).edit().putBoolean("is_logged_in", false).commit()
        AppLauncher.launchMain()
        assertTrue(AppLauncher.newToken("abc"))
        assertNull(tokenOnBackend())
    }
}
