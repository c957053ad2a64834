/*
 * Walks through e-mail sign-up against the BackendRule server. openSignup goes from the main
 * activity through login to signupFragment. verifyEmail types the address, reads the code the
 * server recorded for it and enters it in the code view. The tests then fill the form and check
 * where navigation ends and whether the new account can log in through canLogIn. The second test
 * checks the form's own errors and that a refused form creates no account.
 */
package co.dalvaren.pentacomix.account

import co.dalvaren.pentacomix.AppLauncher
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.account.AccountTestSupport.baseUrl
import co.dalvaren.pentacomix.account.AccountTestSupport.canLogIn
import co.dalvaren.pentacomix.account.AccountTestSupport.tap
import co.dalvaren.pentacomix.account.AccountTestSupport.type
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignupTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Navigates straight to loginFragment and returns the activity so tests can read its nav
     * controller.
     */
    private fun openSignup() = AppLauncher.launchMain().also {
        AppLauncher.navController(it).navigate(R.id.loginFragment)
        AppLauncher.settle()
        tap("Sign up")
        assertEquals(R.id.signupFragment, AppLauncher.navController(it).currentDestination?.id)
    }

    /**
     * One fixed address: lastCodeFor looks up the server's code by it, and canLogIn uses it to see
     * whether sign-up reached the server.
     */
    private val email = "new.reader@pentacomix.test"

    private fun verifyEmail() {
        type("email", email)
        tap("Verify")
        // The code comes from the server's record of the last one issued for this address.
        val code = backend.server.lastCodeFor(email)
        assertNotNull("the server mailed no code", code)
        type("otp_view", code) // a complete code is sent at once
        assertTrue(AppLauncher.screenText().toString(), AppLauncher.find("Verified") != null)
    }

    /**
     * Returns the error text of the TextInputLayout with that id, which is null while no error is
     * shown.
     */
    private fun error(layoutId: String) = (AppLauncher.find("@$layoutId") as TextInputLayout).error

    @Test
    fun signUpWithTheMailedCodeLogOutLogInAgainAndStayLoggedInAfterARestart() {
        val activity = openSignup()
        verifyEmail()
        type("nickName", "NewReader")
        type("password", "Reader1234")
        type("reEnterPassword", "Reader1234")
        type("date", "2000-01-15")
        tap("@checkBoxTermsAndService")
        tap("@signupButton")
        // Sign-up must end on home, and the new password must work in a separate login against the
        // server.
        assertEquals(R.id.homeFragment, AppLauncher.navController(activity).currentDestination?.id)
        assertTrue(canLogIn(baseUrl(backend.server.port()), email, "Reader1234"))

        // log out from the More tab, then log in again with the new account
        tap("@profileFragment")
        tap("Log out")
        // The Guest text only appears once logout has updated the tab.
        assertTrue(AppLauncher.screenText().toString(), AppLauncher.find("Guest") != null)
        tap("Log in")
        type("nameInput", email)
        type("emailInput", "Reader1234")
        tap("@submitButton")
        assertEquals(R.id.homeFragment, AppLauncher.navController(activity).currentDestination?.id)

        // a new launch with the saved session: the More tab shows the account from the server
        AppLauncher.launchMain()
        tap("@profileFragment")
        val text = AppLauncher.screenText()
        assertTrue(text.toString(), text.contains("NewReader") && text.contains("Log out"))
    }

    @Test
    fun anEmptyNicknameOrTwoDifferentPasswordsShowTheirErrorAndNothingIsSent() {
        val activity = openSignup()
        verifyEmail()
        // Everything but the nickname is valid, so the nickname error is the only one the first
        // tap can bring up.
        type("date", "2000-01-15")
        tap("@checkBoxTermsAndService")
        type("password", "Reader1234")
        type("reEnterPassword", "Reader1234")
        tap("@signupButton")
        assertEquals(activity.getString(R.string.err_nickname_not_valid), error("nicknameInputText"))

        type("nickName", "NewReader")
        type("reEnterPassword", "Reader4321")
        // The button stays enabled with mismatched passwords; the mismatch is only caught on the
        // tap.
        assertTrue(AppLauncher.find("@signupButton")!!.isEnabled)
        tap("@signupButton")
        assertEquals(activity.getString(R.string.lbl_password_not_match), error("reEnterPasswordInputText"))
        assertEquals(R.id.signupFragment, AppLauncher.navController(activity).currentDestination?.id)
        // canLogIn must fail, proving neither refused tap created the account.
        assertFalse(canLogIn(baseUrl(backend.server.port()), email, "Reader1234"))
    }
}
