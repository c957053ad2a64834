/*
 * Runs the whole forgotten-password path through the UI: opening the help dialog from the login
 * screen, asking for a code, typing the code the backend recorded, and setting a new password on
 * the change screen. The outcome is then checked against the backend directly, so the test depends
 * on the server having stored the new password, not on anything the app shows.
 */
package co.dalvaren.pentacomix.account

import co.dalvaren.pentacomix.AppLauncher
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.account.AccountTestSupport.baseUrl
import co.dalvaren.pentacomix.account.AccountTestSupport.canLogIn
import co.dalvaren.pentacomix.account.AccountTestSupport.tap
import co.dalvaren.pentacomix.account.AccountTestSupport.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FindPasswordTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aForgottenPasswordIsResetByTheMailedCodeAndTheNewOneLogsIn() {
        val activity = AppLauncher.launchMain()
        val nav = AppLauncher.navController(activity)
        nav.navigate(R.id.loginFragment)
        AppLauncher.settle()
        tap("@helpImage")
        type("edtEmail", "demo@pentacomix.test")
        tap("Send code")
        // The backend keeps the last code it mailed to each address, and the test reads it from
        // there.
        val code = backend.server.lastCodeFor("demo@pentacomix.test")!!
        type("otp_view", code)
        tap("OK")
        // Only a correct code leads on to the password change screen.
        assertEquals(R.id.changePasswordFragment, nav.currentDestination?.id)

        // reset mode: the current-password field is hidden; the new one is typed twice
        type("edtNewPassword", "Fresh5678")
        type("edtConfirmPassword", "Fresh5678")
        tap("@btnSubmit")
        // Both logins go straight to this test's backend, bypassing the app: the new password must
        // work and the old demo password must fail.
        val url = baseUrl(backend.server.port())
        assertTrue(canLogIn(url, "demo@pentacomix.test", "Fresh5678"))
        assertFalse(canLogIn(url, "demo@pentacomix.test", "Demo1234"))
    }
}
