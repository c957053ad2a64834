/*
 * Tests the app's own HTTP session by taking the token store and the PentacomixApi from the app's
 * Hilt component, not from a client built in the test. Each test signs in, either through the
 * login screen or AppLauncher.signIn, and calls GET /user. It then compares the user id in the
 * reply with the server's record of whose token it received. The last two tests expire tokens on
 * the server to follow the refresh path, and the path where the refresh also fails and the app
 * logs out.
 */
package co.dalvaren.pentacomix.account

import app.di.AppComponent
import co.dalvaren.pentacomix.AppLauncher
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.account.AccountTestSupport.baseUrl
import co.dalvaren.pentacomix.account.AccountTestSupport.tap
import co.dalvaren.pentacomix.account.AccountTestSupport.type
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The session under the app's calls: its own client (token interceptor and authenticator) asks for
 * the signed-in user, and the server's token store says whose token it got.
 */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @get:Rule
    val backend = BackendRule()

    private val demoId = "1001"
    /**
     * The application is Hilt-generated, so its component can be cast to AppComponent and asked
     * for the providers the app uses.
     */
    private val component
        get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManagerHolder).generatedComponent() as AppComponent
    /**
     * Read through the provider on every use, so each check sees the token state after login or
     * refresh.
     */
    private val tokens get() = component.tokenManagerProvider.get()

    /** GET /user through the app's PentacomixApi. */
    private fun askForUser() = runBlocking { component.apiServiceProvider.get().getUser() }

    @Test
    fun afterLoginTheCallsCarryTheBearerToken() {
        val activity = AppLauncher.launchMain()
        AppLauncher.navController(activity).navigate(R.id.loginFragment)
        AppLauncher.settle()
        // As the login layout's ids stand, nameInput takes the e-mail and emailInput the password.
        type("nameInput", "demo@pentacomix.test")
        type("emailInput", "Demo1234")
        tap("@submitButton")
        assertEquals(demoId, askForUser().body()?.data?.userId)
        // userOfToken maps the token the app now holds to a server user, which must be 1001.
        assertEquals(demoId.toInt(), backend.server.userOfToken(tokens.token.value))
    }

    @Test
    fun aRestartWithTheSavedSessionSendsTheSavedToken() {
        val saved = AppLauncher.signIn(baseUrl(backend.server.port()))
        AppLauncher.launchMain()
        // On a restart, launchMain must load the token that signIn stored, without any login
        // screen.
        assertEquals(saved, tokens.token.value)
        assertEquals(demoId, askForUser().body()?.data?.userId)
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedOnceAndTheCallRetried() {
        val old = AppLauncher.signIn(baseUrl(backend.server.port()))
        AppLauncher.launchMain()
        backend.server.expire(old)
        val answer = askForUser()
        assertEquals(demoId, answer.body()?.data?.userId)
        // one 401, then the retry with the refreshed token
        assertEquals(401, answer.raw().priorResponse?.code)
        // No earlier response behind the 401 means the refresh happened once and did not loop.
        assertNull(answer.raw().priorResponse?.priorResponse)
        // The store must now hold a new token, and the server must map it to the same user.
        assertNotEquals(old, tokens.token.value)
        assertEquals(demoId.toInt(), backend.server.userOfToken(tokens.token.value))
    }

    @Test
    fun aFailedRefreshDropsTheTokensAndLogsOut() {
        val old = AppLauncher.signIn(baseUrl(backend.server.port()))
        val activity = AppLauncher.launchMain()
        backend.server.expire(old)
        // With the refresh token expired too, the refresh fails and the 401 comes back to the
        // caller.
        backend.server.expire(tokens.refreshTokenState.value)
        assertEquals(401, askForUser().code())
        // settle runs before the checks so that pending logout work (clearing tokens, the session
        // flag and navigation) has finished.
        AppLauncher.settle()
        assertNull(tokens.token.value)
        assertNull(tokens.refreshTokenState.value)
        val session = RuntimeEnvironment.getApplication().getSharedPreferences("session_manager", 0)
        assertFalse(session.getBoolean("is_logged_in", false))
        assertEquals(R.id.loginFragment, AppLauncher.navController(activity).currentDestination?.id)
    }
}
