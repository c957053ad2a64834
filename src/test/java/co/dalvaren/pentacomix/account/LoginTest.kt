/*
 * Logs in through the real screens, reaching the login form from the profile tab as a user would.
 * One test checks where a successful login lands and that the session flag was written to shared
 * preferences. The other relaunches the app within the same test and checks that the login form
 * comes back with the e-mail field already filled in.
 */
package co.dalvaren.pentacomix.account

import co.dalvaren.pentacomix.AppLauncher
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.account.AccountTestSupport.tap
import co.dalvaren.pentacomix.account.AccountTestSupport.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Asserts the tab and the Log in button really reached loginFragment before any typing starts.
     */
    private fun openLogin() = AppLauncher.launchMain().also {
        tap("@profileFragment")
        tap("Log in")
        assertEquals(R.id.loginFragment, AppLauncher.navController(it).currentDestination?.id)
    }

    @Test
    fun logInWithEmailSavesTheSession() {
        val activity = openLogin()
        type("nameInput", "demo@pentacomix.test")
        type("emailInput", "Demo1234")
        tap("@submitButton")
        assertEquals(R.id.homeFragment, AppLauncher.navController(activity).currentDestination?.id)
        // Reads the session_manager preferences file in private mode, looking for the is_logged_in
        // flag.
        val session = RuntimeEnvironment.getApplication().getSharedPreferences("session_manager", 0)
        assertTrue(session.getBoolean("is_logged_in", false))
    }

    @Test
    fun theRememberedEmailIsFilledInNextTime() {
        openLogin()
        type("nameInput", "demo@pentacomix.test")
        type("emailInput", "Demo1234")
        tap("@submitButton")
        // A second launch within the same test: BackendRule cleared the stores only before the
        // test, so the first login's remembered data is still there.
        val activity = AppLauncher.launchMain()
        AppLauncher.navController(activity).navigate(R.id.loginFragment)
        AppLauncher.settle()
        // Screen text lists a field as [id: text]; the whole screen text is the failure message,
        // to show what was there instead.
        assertTrue(AppLauncher.screenText().toString(), AppLauncher.screenText().contains("[nameInput: demo@pentacomix.test]"))
    }
}
