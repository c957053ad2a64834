/*
 * Drives the More tab of the real app under Robolectric against the BackendRule server.
 * AppLauncher starts the main activity, and AccountTestSupport taps and types by visible text or,
 * with a leading @, by view id name. For signed-in tests, signIn runs before launchMain. Each test
 * checks what the screen shows and also what reached the server, through BackendCalls.post,
 * canLogIn or the server's own records. Many tests also check the nav controller's current
 * destination after a tap.
 */
package co.dalvaren.pentacomix.account

import co.dalvaren.pentacomix.AppLauncher
import co.dalvaren.pentacomix.BackendRule
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.account.AccountTestSupport.baseUrl
import co.dalvaren.pentacomix.account.AccountTestSupport.canLogIn
import co.dalvaren.pentacomix.BackendCalls.post
import co.dalvaren.pentacomix.account.AccountTestSupport.tap
import co.dalvaren.pentacomix.account.AccountTestSupport.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.app.Instrumentation
import android.widget.TextView
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class MoreTabTest {
    @get:Rule
    val backend = BackendRule()

    private val url get() = baseUrl(backend.server.port())

    /**
     * Returns the activity from launchMain, not the result of the tap, so callers can reach its
     * nav controller.
     */
    private fun openMoreSignedIn() = run {
        AppLauncher.signIn(url)
        AppLauncher.launchMain().also { tap("@profileFragment") }
    }

    @Test
    fun aGuestSeesLoginAndThreeMenuRows() {
        AppLauncher.launchMain()
        tap("@profileFragment")
        val text = AppLauncher.screenText()
        // The message argument prints the whole screen text when the check fails, showing what was
        // there instead.
        assertTrue(text.toString(), text.contains("Guest") && text.contains("Log in"))
        assertTrue(text.contains("Notice") && text.contains("Help") && text.contains("Settings"))
        // Transaction history only belongs to the signed-in menu, so its absence shows the guest
        // menu is in use.
        assertFalse(text.contains("Transaction history"))
    }

    @Test
    fun aSignedInUserSeesNicknameBalanceAndTheFullMenu() {
        openMoreSignedIn()
        val text = AppLauncher.screenText()
        // contains is a substring check on the screen texts, so the demo nickname and the text 35
        // may appear anywhere on the tab.
        assertTrue(text.toString(), text.contains("demo") && text.contains("35") && text.contains("Log out"))
        assertTrue(text.contains("Transaction history") && text.contains("Notification"))
        assertFalse(text.contains("Guest"))
    }

    @Test
    fun logOutTurnsTheTabBackToGuest() {
        // The token is kept so the server can be asked directly, after logout, whether the session
        // still works.
        val token = AppLauncher.signIn(url)
        AppLauncher.launchMain()
        tap("@profileFragment")
        tap("Log out")
        assertTrue(AppLauncher.screenText().toString(), AppLauncher.screenText().contains("Guest"))
        // Leaving the tab for Home and coming back must still show Guest, so the guest state
        // outlives the screen that was just updated.
        tap("@homeFragment")
        tap("@profileFragment")
        assertTrue(AppLauncher.screenText().toString(), AppLauncher.screenText().contains("Guest"))
        // the server signed the session out: its token opens nothing any more
        assertEquals("AUTHFAILED", post(url, "user/setting", """{"userSettings":[]}""", token)["resultCode"].asString)
    }

    @Test
    fun aChangedNicknameShowsAfterARestart() {
        val activity = openMoreSignedIn()
        tap("My profile >")
        assertEquals(R.id.myProfileFragment, AppLauncher.navController(activity).currentDestination?.id)
        type("edtNickName", "DemoRenamed")
        tap("@applyButton")
        // A fresh login reply carries the nickname the server now holds, which separates the
        // server update from what the screen shows.
        val nickname = post(url, "login", """{"email":"demo@pentacomix.test","password":"Demo1234"}""")
            .getAsJsonObject("data")["nickname"].asString
        assertEquals("DemoRenamed", nickname)

        // After finish, a new launch must still show the new name, so it cannot come only from the
        // old activity's views.
        activity.finish()
        AppLauncher.launchMain()
        tap("@profileFragment")
        assertTrue(AppLauncher.screenText().toString(), AppLauncher.screenText().contains("DemoRenamed"))
    }

    @Test
    fun changePasswordFromTheProfileThenTheNewOneLogsIn() {
        val activity = openMoreSignedIn()
        tap("My profile >")
        tap("@tvPassword")
        assertEquals(R.id.changePasswordFragment, AppLauncher.navController(activity).currentDestination?.id)
        type("edtCurrentPassword", "Demo1234")
        type("edtNewPassword", "Changed777")
        type("edtConfirmPassword", "Changed777")
        tap("@btnSubmit")
        // signed out, the app leaves the profile and Home opens the login
        assertEquals(R.id.loginFragment, AppLauncher.navController(activity).currentDestination?.id)
        // Both directions are checked: the new password must log in and the old one must no longer
        // work.
        assertTrue(canLogIn(url, "demo@pentacomix.test", "Changed777"))
        assertFalse(canLogIn(url, "demo@pentacomix.test", "Demo1234"))
    }

    @Test
    fun confirmingTheBirthdayPickerWestOfUtcKeepsTheDay() {
        // The default zone is process-wide, so it is saved and restored in finally. Otherwise
        // later tests in the same run would see New York time.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            openMoreSignedIn()
            tap("My profile >")
            tap("@edtDate")
            tap("@confirm_button")
            // Confirming the picker unchanged must keep 1995-04-12. In New York in April,
            // 1995-04-12 00:00 UTC is 1995-04-11 20:00 local, so a date read as a midnight-UTC
            // instant in local time would slip a day.
            assertEquals("1995-04-12", (AppLauncher.find("@edtDate") as TextView).text.toString())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /**
     * Goes from the profile to the leave form by tapping the button and then the text Leave
     * service that it brings up. Returns the activity for destination checks.
     */
    private fun openLeaveService() = openMoreSignedIn().also {
        tap("My profile >")
        tap("@btnLeaveService")
        tap("Leave service")
        assertEquals(R.id.leaveServiceFragment, AppLauncher.navController(it).currentDestination?.id)
    }

    @Test
    fun leaveTheServiceWithAReasonThenTheAccountCannotLogIn() {
        openLeaveService()
        // The visible reason is expected to reach the server as the code INFREQUENTUSE, which
        // leaveReasonOf reads back.
        tap("I don't use it often")
        tap("@agreeArea")
        tap("@leaveServiceButton")
        assertTrue(AppLauncher.screenText().toString(), AppLauncher.screenText().contains("Guest"))
        assertFalse(canLogIn(url, "demo@pentacomix.test", "Demo1234"))
        assertEquals("INFREQUENTUSE", backend.server.leaveReasonOf("demo@pentacomix.test"))
    }

    @Test
    fun leavingWithOthersAndTenCharactersSendsEtc() {
        openLeaveService()
        // With Others chosen, the free text Moved away has ten characters (five, a space, four)
        // and goes with the code ETC.
        tap("Others")
        type("descriptionEditText", "Moved away")
        tap("@agreeArea")
        tap("@leaveServiceButton")
        assertEquals("ETC", backend.server.leaveReasonOf("demo@pentacomix.test"))
    }

    @Test
    fun aLeaveWithoutAReasonIsRefusedAndTheAccountStays() {
        val activity = openLeaveService()
        // The agreement is ticked but no reason is picked. The app must stay on the leave form,
        // and the account must still log in.
        tap("@agreeArea")
        tap("@leaveServiceButton")
        assertEquals(R.id.leaveServiceFragment, AppLauncher.navController(activity).currentDestination?.id)
        assertTrue(canLogIn(url, "demo@pentacomix.test", "Demo1234"))
    }

    @Test
    fun noticesListTheServersNoticesOnce() {
        val activity = openMoreSignedIn()
        tap("Notice")
        assertEquals(R.id.noticeFragment, AppLauncher.navController(activity).currentDestination?.id)
        val list = AppLauncher.find("@noticeRecyclerView") as androidx.recyclerview.widget.RecyclerView
        // Exactly three rows are expected, so a list that loads the server's notices twice or
        // appends them fails this count.
        assertEquals(3, list.adapter!!.itemCount)
        assertTrue(AppLauncher.screenText().toString(), AppLauncher.screenText().contains("Scheduled maintenance"))
    }

    @Test
    fun aNoticeOpensItsContentUnderItsTitle() {
        openMoreSignedIn()
        tap("Notice")
        tap("Scheduled maintenance")
        val text = AppLauncher.screenText()
        // the title, then its date
        assertTrue(text.toString(), text[text.indexOf("Scheduled maintenance") + 1].matches(Regex("\\d{4}-\\d{2}-\\d{2}")))
        val content = AppLauncher.find("@wb_in_content") as android.webkit.WebView
        // The content reaches the WebView through loadDataWithBaseURL, whose last data the
        // Robolectric shadow keeps for this check.
        assertTrue(shadowOf(content).lastLoadDataWithBaseURL.data.contains("pauses on Sunday"))
    }

    @Test
    fun notificationSettingTurnsOffOnTheServer() {
        // The token lets the test ask the server directly. The reply to an empty userSettings list
        // is read as the settings it holds, and its first entry must be NOTIFICATION set to false.
        val token = AppLauncher.signIn(url)
        val activity = AppLauncher.launchMain()
        tap("@profileFragment")
        tap("Notification")
        assertEquals(R.id.notificationFragment, AppLauncher.navController(activity).currentDestination?.id)
        tap("@notificationButton")
        // The switch is also kept locally under episodeUpdateNoti in the YourPreferencesName file.
        // The default y in getString makes a missing value fail the n check.
        val prefs = activity.getSharedPreferences("YourPreferencesName", 0)
        assertEquals("n", prefs.getString("episodeUpdateNoti", "y"))
        val saved = post(url, "user/setting", """{"userSettings":[]}""", token)
            .getAsJsonObject("data").getAsJsonArray("userSettings")[0].asJsonObject
        assertEquals("NOTIFICATION", saved["userSettingType"].asString)
        assertFalse(saved["value"].asBoolean)
    }

    @Test
    fun helpShowsTheFaqAndSendsFeedback() {
        val activity = openMoreSignedIn()
        tap("Help")
        assertEquals(R.id.helpFragment, AppLauncher.navController(activity).currentDestination?.id)
        assertNotNull(AppLauncher.find("What is penta?"))
        tap("Feedback")
        type("category", "APP")
        type("description", "The reader is great")
        tap("@llAgreeArea")
        tap("Send")
        assertNotNull(AppLauncher.find("Thank you for your feedback"))
        // single() fails unless exactly one feedback reached the server. Its four fields must
        // match the signed-in user and what was typed.
        val sent = backend.server.feedback().single()
        assertEquals(listOf("demo", "demo@pentacomix.test", "APP", "The reader is great"),
            listOf(sent["userNickname"], sent["userEmail"], sent["feedbackType"], sent["content"]))
    }

    @Test
    fun aGuestsFeedbackNameLeftEmptyIsMarkedRequired() {
        val activity = AppLauncher.launchMain()
        tap("@profileFragment")
        tap("Help")
        tap("Feedback")
        // Focusing the name field and then moving focus to email leaves the name empty after being
        // touched. settle lets the error be set before it is read.
        AppLauncher.find("@nickName")!!.requestFocus()
        AppLauncher.find("@email")!!.requestFocus()
        AppLauncher.settle()
        val layout = AppLauncher.find("@nameLayout") as com.google.android.material.textfield.TextInputLayout
        assertEquals(activity.getString(R.string.required_entry), layout.error)
        // Besides showing the required error, the send button must stay disabled while the name is
        // empty.
        assertFalse(AppLauncher.find("@feedbackButton")!!.isEnabled)
    }

    @Test
    fun settingsShowCacheVersionAndThePrivacyPolicy() {
        val activity = openMoreSignedIn()
        tap("Settings")
        assertNotNull(AppLauncher.find("1.5.17"))
        tap("Privacy policy")
        // More than five text pieces on screen count as the policy being open, and no toast means
        // no error message was shown.
        assertTrue(AppLauncher.screenText().size > 5)
        assertNull(ShadowToast.getLatestToast())
        // back from the background, the policy already shown does not open again
        val shown = ShadowDialog.getShownDialogs().size
        // Moves the activity through pause, stop, restart, start and resume by hand, like a return
        // from the background. The number of shown dialogs must not grow.
        with(Instrumentation()) {
            callActivityOnPause(activity); callActivityOnStop(activity)
            callActivityOnRestart(activity); callActivityOnStart(activity); callActivityOnResume(activity)
        }
        AppLauncher.settle()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }
}
