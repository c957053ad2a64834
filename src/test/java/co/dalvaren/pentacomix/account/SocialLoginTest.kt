/*
 * Tests how the login page handles Google, Apple and Facebook answers by feeding each answer in
 * where it arrives. Google's answer comes in as an activity result on the current fragment.
 * Apple's comes in as a redirect URL given to the dialog WebView's client, and Facebook's through
 * the login page's callback. A first login with a new social account lands on sign-up, which
 * finishSignup completes and expects to end on home. The last two tests cover the Facebook screen
 * ending in error and a social e-mail that already has an e-mail account.
 */
package co.dalvaren.pentacomix.account

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import co.dalvaren.pentacomix.AppLauncher
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.account.AccountTestSupport.tap
import co.dalvaren.pentacomix.account.AccountTestSupport.type
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.login.LoginResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The sign-in services are not rebuilt: each test starts where the service has answered (Google's
 * id token, Apple's redirect, Facebook's access token) and runs the app's part from there.
 */
@RunWith(RobolectricTestRunner::class)
class SocialLoginTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Returns the activity with the login page shown, so tests can reach its fragment and nav
     * controller.
     */
    private fun openLogin() = AppLauncher.launchMain().also {
        AppLauncher.navController(it).navigate(R.id.loginFragment)
        AppLauncher.settle()
    }

    /** What Google's sign-in screen hands back to the login page: its account, with the id token, in the result. */
    private fun googleAnswers(activity: FragmentActivity, idToken: String) {
        val account = GoogleSignInAccount.zaa(null, idToken, null, null, null, null, null, Long.MAX_VALUE / 1000, "reader", emptySet())
        // The result intent holds the account and a success status under the extra names the
        // sign-in result is read from.
        val result = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        // Delivered to the fragment now on screen, which is the one that reads the sign-in result.
        // settle then lets its server call finish.
        @Suppress("DEPRECATION")
        AccountTestSupport.currentFragment(activity).onActivityResult(1000, Activity.RESULT_OK, result)
        AppLauncher.settle()
    }

    /** A first social login opens sign-up with the account's e-mail; finishing it logs in. */
    private fun finishSignup(activity: FragmentActivity) {
        val nav = AppLauncher.navController(activity)
        assertEquals(R.id.signupFragment, nav.currentDestination?.id)
        // nanoTime modulo 100000 gives a suffix of at most five digits. For example, 123456789
        // gives Social56789, so sign-ups within one run are unlikely to reuse a nickname.
        type("nickName", "Social" + System.nanoTime() % 100000)
        type("date", "1999-05-05")
        tap("@checkBoxTermsAndService")
        tap("@signupButton")
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    }

    @Test
    fun googleIdTokenVerifiedByOurServerThenSignUpFinishes() {
        val activity = openLogin()
        googleAnswers(activity, "google-id-token-reader1")
        finishSignup(activity)

        // the second time the same Google account logs straight in
        val again = openLogin()
        googleAnswers(again, "google-id-token-reader1")
        assertEquals(R.id.homeFragment, AppLauncher.navController(again).currentDestination?.id)
    }

    @Test
    fun appleRedirectWithACodeIsVerifiedByOurServer() {
        val activity = openLogin()
        tap("@closeImage")
        // The window roots are searched from the newest, so the dialog's WebView is found before
        // any view of the activity.
        val dialogWebView = AppLauncher.roots().reversed().firstNotNullOf { findWebView(it) }
        val client = shadowOf(dialogWebView).webViewClient
        // The client is handed the redirect as if the page had navigated there, with the code as a
        // query parameter.
        client.shouldOverrideUrlLoading(dialogWebView, "https://api.service.example/oauth2/apple/redirect?code=apple-code-reader2")
        AppLauncher.settle()
        finishSignup(activity)
    }

    @Test
    fun facebookAccessTokenIsVerifiedByOurServer() {
        val activity = openLogin()
        val fragment = AccountTestSupport.currentFragment(activity)
        // The callback class is loaded by name and built with the login fragment as its only
        // constructor argument, then used as a Facebook callback.
        @Suppress("UNCHECKED_CAST")
        val callback = Class.forName("app.signup.listeners.FacebookLoginCallback")
            .getConstructor(fragment.javaClass).newInstance(fragment) as FacebookCallback<LoginResult>
        val token = AccessToken("facebook-token-reader3", "000000000000000", "fb-user-3", null, null, null, null, null, null, null)
        // Only the access token and the email permission are filled; the token string is what the
        // server checks.
        callback.onSuccess(LoginResult(token, null, setOf("email"), emptySet()))
        AppLauncher.settle()
        finishSignup(activity)
    }

    @Test
    fun theFacebookButtonOpensItsLoginScreenWhoseAnswerReachesTheLoginPage() {
        val activity = openLogin()
        tap("@iconImage")
        // follow returns the activity that the tap started, which must be Facebook's own login
        // screen.
        val facebook = AppLauncher.follow(activity)!!
        assertEquals("com.facebook.FacebookActivity", facebook.javaClass.name)
        // no Facebook service answers here: its screen ends with an error, which the login page's callback shows
        assertTrue(facebook.isFinishing)
        // handBack returns the finished Facebook activity's result to the login page. Its callback
        // then shows the generic error toast, and the app stays on login.
        AppLauncher.handBack(facebook, activity)
        assertEquals(activity.getString(R.string.something_went_wrong), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.loginFragment, AppLauncher.navController(activity).currentDestination?.id)
    }

    @Test
    fun aSocialEmailThatHasAnEmailAccountIsRefused() {
        val activity = openLogin()
        googleAnswers(activity, "demo@pentacomix.test")
        // The app must stay on login and show the already-signed-up message instead of opening
        // sign-up.
        assertEquals(R.id.loginFragment, AppLauncher.navController(activity).currentDestination?.id)
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().toString() ==
            activity.getString(R.string.an_account_already_signed_up_exists_please_proceed_with_membership_registration_with_a_different_account))
    }

    /**
     * Depth-first search for the first WebView at or under a view; returns null if there is none.
     */
    private fun findWebView(v: View): WebView? = when (v) {
        is WebView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findWebView(v.getChildAt(it)) }
        else -> null
    }
}
