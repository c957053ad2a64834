package co.dalvaren.pentacomix

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Assume.assumeTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking

/**
 * Starts the app as the launcher does (SplashActivity, then the activity it starts) and reads the
 * screen: used by the tests of every area and by AppSession.
 */
object AppLauncher {
    const val MAIN_ACTIVITY = "co.dalvaren.pentacomix.main.controller.MainActivity"

    /** Launches the launcher activity and follows its startActivity to MainActivity. */
    fun launchMain(): FragmentActivity {
        assumeTrue("MainActivity is not in the build yet", exists(MAIN_ACTIVITY))
        val app = RuntimeEnvironment.getApplication()
        guardNetwork()
        installProviders(app)
        // every phone has an ANDROID_ID; the viewer sends the reading progress with it
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get()
        val main = follow(splash) ?: error("${splash.javaClass.name} started no activity")
        settle()
        return main as FragmentActivity
    }

    private var providersOf: Application? = null

    /** Creates the content providers that the manifest declares (Firebase's init provider), as a phone does at the app's start. */
    private fun installProviders(app: Application) {
        if (providersOf === app) return
        providersOf = app
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
        }
    }

    /**
     * Signs in on the backend at [baseUrl] and leaves the session where the app keeps it after its
     * own login (session prefs and the token store), so the next launch starts signed in.
     * Returns the access token.
     */
    @Suppress("UNCHECKED_CAST")
    fun signIn(baseUrl: String, email: String = "demo@pentacomix.test", password: String = "Demo1234"): String {
        guardNetwork()
        val answer = BackendCalls.post(baseUrl, "login", """{"email":"$email","password":"$password"}""").getAsJsonObject("data")
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("session_manager", 0).edit().putBoolean("is_logged_in", true)
            .putString("user_id", answer["userId"].asString).putString("user_age", answer["birthday"]?.toString()).commit()
        val store = Class.forName("co.dalvaren.pentacomix.main.dc.TokenManagerKt")
            .getMethod("getTokenDataStore", android.content.Context::class.java).invoke(null, app) as DataStore<Preferences>
        val token = answer["accessToken"].asString
        runBlocking {
            store.edit {
                it[stringPreferencesKey("oAuthToken")] = token
                it[stringPreferencesKey("oAuthRefreshToken")] = answer["refreshToken"].asString
            }
        }
        return token
    }

    /** Calls to any host but this machine go to a closed local port (the SDKs' background requests). */
    fun guardNetwork() {
        for (scheme in listOf("http", "https")) {
            System.setProperty("$scheme.proxyHost", "127.0.0.1")
            System.setProperty("$scheme.proxyPort", "9")
        }
        System.setProperty("http.nonProxyHosts", "localhost|127.0.0.1")
    }

    /**
     * Hands [intent] to the service that the manifest names for the messaging action, as the messaging host does
     * on a phone; false if the manifest names none.
     */
    fun deliverToMessagingService(intent: Intent): Boolean {
        val app = RuntimeEnvironment.getApplication()
        val service = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
            .firstOrNull()?.serviceInfo ?: return false
        Robolectric.buildService(Class.forName(service.name).asSubclass(FirebaseMessagingService::class.java), intent).create().get()
            .handleIntent(intent)
        settle()
        return true
    }

    /** A data message with [title] and [body], as the messaging host delivers it. */
    fun push(title: String, body: String) =
        deliverToMessagingService(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", title).putExtra("body", body))

    /** A new push token, as the messaging host hands it to the app. */
    fun newToken(token: String) =
        deliverToMessagingService(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token))

    /** The notifications that the app has posted and that are still shown. */
    fun notifications(): List<Notification> =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications

    /** What a notification shows: "TITLE: BODY". */
    fun text(n: Notification) = "${n.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${n.extras.getCharSequence(Notification.EXTRA_TEXT)}"

    /** Builds and shows the activity that [from] last started, if any. */
    fun follow(from: Activity): Activity? {
        val next = shadowOf(from).nextStartedActivity ?: return null
        if (next.component == null || !exists(next.component!!.className)) return null
        val controller = Robolectric.buildActivity(activityClass(next), next)
        // an activity started for a result knows who started it, as on a phone
        if (shadowOf(from).peekNextStartedActivityForResult()?.intent?.filterEquals(next) == true) {
            shadowOf(from).nextStartedActivityForResult
            shadowOf(controller.get()).setCallingActivity(from.componentName)
        }
        return controller.setup().windowFocusChanged(true).get()
    }

    /** Hands the result of [done], a screen that has finished, back to [to], the screen that started it. */
    fun handBack(done: Activity, to: Activity) {
        runCatching { shadowOf(to).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent) }
        settle()
    }

    fun navController(activity: Activity): NavController =
        Navigation.findNavController(activity, R.id.fragmentContainerView)

    /** Runs the main looper until it and the app's network calls (OkHttp threads) are done. */
    fun settle(timeoutMs: Long = 15_000) {
        val end = System.currentTimeMillis() + timeoutMs
        var quiet = 0
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val busy = Thread.getAllStackTraces().keys.any { it.name.startsWith("OkHttp http") }
            quiet = if (busy || !shadowOf(Looper.getMainLooper()).isIdle) 0 else quiet + 1
            Thread.sleep(30)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The root views of every window shown (activity, dialogs, bottom sheets), bottom first. */
    @Suppress("UNCHECKED_CAST")
    fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        return (field.get(instance) as List<View>).filter { it.isShown && activityOf(it)?.isFinishing != true }
    }

    private fun activityOf(v: View): Activity? {
        // a decor view lives in the application's context: its window's callback is the activity, or the dialog
        val owner = runCatching { (v.javaClass.getDeclaredField("mWindow").apply { isAccessible = true }.get(v) as Window).callback }.getOrNull()
        if (owner is Activity) return owner
        var c = (owner as? Dialog)?.context ?: v.context
        while (c is android.content.ContextWrapper && c !is Activity) c = c.baseContext
        return c as? Activity
    }

    /** The texts a user sees, top window first; clickable views without text show as @id. */
    fun screenText(): List<String> = roots().reversed().flatMap { texts(it) }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        // Robolectric's web view draws nothing: the text of the HTML it was given stands for what it shows
        v is WebView -> listOfNotNull(shadowOf(v).lastLoadDataWithBaseURL?.data?.let { Html.fromHtml(it, 0).toString().trim() })
        v is ViewGroup -> listOfNotNull(idLabel(v)) + (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is EditText -> listOf("[${idName(v) ?: (v.parent as? View)?.let(::idName) ?: "field"}: ${v.text.ifEmpty { v.hint ?: "" }}]")
        v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
        else -> listOfNotNull(idLabel(v))
    }

    private fun idLabel(v: View): String? =
        if (v.isClickable && v !is TextView && (v !is ViewGroup || !hasText(v))) idName(v)?.let { "@$it" } else null

    private fun hasText(v: View): Boolean =
        (v is TextView && v.text.isNotBlank()) || (v is ViewGroup && (0 until v.childCount).any { hasText(v.getChildAt(it)) })

    fun idName(v: View): String? =
        if (v.id == View.NO_ID || v.id ushr 24 != 0x7f) null
        else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    /** The view that shows [target] (exactly), or has the id name after '@', in the top-most of [windows] that has it. */
    fun find(target: String, windows: List<View> = roots()): View? = matches(target, windows).firstOrNull()

    /** Every view that shows [target], or has the id name after '@', top-most window first. */
    private fun matches(target: String, windows: List<View>): Sequence<View> =
        windows.reversed().asSequence().flatMap { matches(it, target) }

    private fun matches(v: View, target: String): Sequence<View> = when {
        !v.isShown -> emptySequence()
        target.startsWith("@") && idName(v) == target.drop(1) -> sequenceOf(v)
        v is TextView && v.text.toString() == target -> sequenceOf(v)
        v is ViewGroup -> (0 until v.childCount).asSequence().flatMap { matches(v.getChildAt(it), target) }
        else -> emptySequence()
    }

    /**
     * The view that a finger on [target] reaches in [windows]: the first view that shows it and is clickable, or has a
     * clickable parent, or is held by a list row; `@listId#N` is row N of a RecyclerView or ListView, scrolled into view.
     */
    fun reach(target: String, windows: List<View> = roots()): View? {
        Regex("(@[^#]+)#(\\d+)").matchEntire(target)?.let { m ->
            // a finger on the row reaches the first clickable view in it, or the row itself (a ListView's item click)
            return row(find(m.groupValues[1], windows), m.groupValues[2].toInt())?.let { clickableIn(it) ?: it }
        }
        return matches(target, windows).firstNotNullOfOrNull { match ->
            var v: View? = match
            while (v != null && !v.isClickable && v.parent !is AdapterView<*>) v = v.parent as? View
            v
        }
    }

    private fun clickableIn(v: View): View? =
        if (v.isClickable) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickableIn(g.getChildAt(it)) } }

    private fun row(list: View?, n: Int): View? = when (list) {
        is RecyclerView -> {
            list.scrollToPosition(n)
            layOut(list)
            list.findViewHolderForAdapterPosition(n)?.itemView
        }
        is AdapterView<*> -> {
            list.setSelection(n)
            layOut(list)
            list.getChildAt(n - list.firstVisiblePosition)
        }
        else -> null
    }

    private fun layOut(v: View) {
        val exactly = View.MeasureSpec.EXACTLY
        v.measure(View.MeasureSpec.makeMeasureSpec(v.width, exactly), View.MeasureSpec.makeMeasureSpec(v.height, exactly))
        v.layout(v.left, v.top, v.right, v.bottom)
    }

    /** Clicks [v] as a finger would: a list's row that has no click of its own is the list's item click. */
    fun click(v: View): Boolean {
        val list = v.parent as? AdapterView<*>
        if (v.isClickable || list == null) return v.performClick()
        val position = list.getPositionForView(v)
        return list.performItemClick(v, position, list.getItemIdAtPosition(position))
    }

    /** Clicks the view that [target] reaches (see [reach]). */
    fun tap(target: String): Boolean = reach(target)?.let { click(it) } ?: false

    private fun activityClass(intent: Intent): Class<out Activity> =
        Class.forName(intent.component!!.className).asSubclass(Activity::class.java)

    private fun exists(name: String) = runCatching { Class.forName(name) }.isSuccess
}
