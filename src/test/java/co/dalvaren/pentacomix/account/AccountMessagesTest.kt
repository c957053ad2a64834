/*
 * Drives the account screens through the UI and checks the message each bad input gives. Each test
 * launches the main activity, moves to the login screen, then types and taps through
 * AccountTestSupport, which settles the main looper after every step, so each assertion sees the
 * finished screen. A test passes on several checks at once: the destination still shown, the text
 * on screen, the latest toast and whether a button is enabled. Because BackendRule starts a fresh
 * backend for each test, the mailed code is read back from that server rather than known ahead.
 */
package co.dalvaren.pentacomix.account

import co.dalvaren.pentacomix.AppLauncher
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.account.AccountTestSupport.tap
import co.dalvaren.pentacomix.account.AccountTestSupport.type
import co.dalvaren.pentacomix.common.model.enumeration.ResultCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The messages the account screens give for a wrong password, a bad code, an empty field and a bad e-mail. */
@RunWith(RobolectricTestRunner::class)
class AccountMessagesTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Navigates straight to the destination instead of tapping there, and settles so its views
     * exist before the first find.
     */
    private fun open(destination: Int) = AppLauncher.launchMain().also {
        AppLauncher.navController(it).navigate(destination)
        AppLauncher.settle()
    }

    /**
     * Picks a code that cannot match the one just mailed: a last code of "000000" gives "111111",
     * and any other, including none, gives "000000".
     */
    private fun wrongCodeFor(email: String) = if (backend.server.lastCodeFor(email) == "000000") "111111" else "000000"

    @Test
    fun aWrongPasswordShowsTheCodesMessage() {
        val activity = open(R.id.loginFragment)
        type("nameInput", "demo@pentacomix.test")
        type("emailInput", "Wrong9999")
        tap("@submitButton")
        // Still being on loginFragment shows the failed login did not move on to another screen.
        assertEquals(R.id.loginFragment, AppLauncher.navController(activity).currentDestination?.id)
        assertTrue(AppLauncher.screenText().contains(activity.getString(R.string.email_password_incorrect)))
    }

    @Test
    fun anEmptyFieldIsRequired() {
        val activity = open(R.id.loginFragment)
        tap("@submitButton")
        assertTrue(AppLauncher.screenText().contains(activity.getString(R.string.required_entry)))
        assertEquals(R.id.loginFragment, AppLauncher.navController(activity).currentDestination?.id)
    }

    @Test
    fun aBadlyFormedEmailIsNotValid() {
        val activity = open(R.id.loginFragment)
        type("nameInput", "not-an-email")
        type("emailInput", "Demo1234")
        tap("@submitButton")
        assertTrue(AppLauncher.screenText().contains(activity.getString(R.string.err_email_not_valid)))
        assertEquals(R.id.loginFragment, AppLauncher.navController(activity).currentDestination?.id)
    }

    @Test
    fun aBadSignUpCodeLeavesTheEmailUnverified() {
        open(R.id.loginFragment)
        tap("Sign up")
        val email = "bad.code@pentacomix.test"
        type("email", email)
        tap("Verify")
        // No tap follows, so the toast checked next comes from typing the full code alone.
        type("otp_view", wrongCodeFor(email))
        assertEquals(ResultCode.AUTHFAILED.toString(), ShadowToast.getTextOfLatestToast())
        assertTrue(AppLauncher.find("Verified") == null)
        // The sign-up button stays disabled while the e-mail is unverified.
        assertEquals(false, AppLauncher.find("@signupButton")!!.isEnabled)
    }

    @Test
    fun aBadPasswordResetCodeShowsTheDialogsError() {
        val activity = open(R.id.loginFragment)
        tap("@helpImage")
        type("edtEmail", "demo@pentacomix.test")
        tap("Send code")
        type("otp_view", wrongCodeFor("demo@pentacomix.test"))
        tap("OK")
        // A rejected reset code keeps the user on the login screen and does not move on to
        // changePasswordFragment.
        assertEquals(R.id.loginFragment, AppLauncher.navController(activity).currentDestination?.id)
        assertTrue(AppLauncher.screenText().contains(activity.getString(R.string.the_verification_code_is_wrong)))
    }
}
