package co.dalvaren.pentacomix

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import org.junit.Assume.assumeTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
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
        // a signed-in start asks messaging for its token: the default FirebaseApp, with placeholder options
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
                .setApplicationId("1:000000000000:android:0000000000000000")
                .setApiKey("A" + "0".repeat(38))
                .setProjectId("pentacomix-local")
                .setGcmSenderId("000000000000")
                .build())
        }
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get()
        val main = follow(splash) ?: error("${splash.javaClass.name} started no activity")
        settle()
        return main as FragmentActivity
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

    /** Builds and shows the activity that [from] last started, if any. */
    fun follow(from: Activity): Activity? {
        val next = shadowOf(from).nextStartedActivity ?: return null
        if (next.component == null || !exists(next.component!!.className)) return null
        return Robolectric.buildActivity(activityClass(next), next).setup().get()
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
        var c = v.context
        while (c is android.content.ContextWrapper && c !is Activity) c = c.baseContext
        return c as? Activity
    }

    /** The texts a user sees, top window first; clickable views without text show as @id. */
    fun screenText(): List<String> = roots().reversed().flatMap { texts(it) }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> listOfNotNull(idLabel(v)) + (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is EditText -> listOf("[${idName(v) ?: "field"}: ${v.text.ifEmpty { v.hint ?: "" }}]")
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

    /** The view that shows [text] (exactly), or has the id name after '@', in the top-most window that has it. */
    fun find(target: String): View? = roots().reversed().firstNotNullOfOrNull { find(it, target) }

    private fun find(v: View, target: String): View? = when {
        !v.isShown -> null
        target.startsWith("@") && idName(v) == target.drop(1) -> v
        v is TextView && v.text.toString() == target -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), target) }
        else -> null
    }

    /** Clicks the view that shows [target], or its nearest clickable parent. */
    fun tap(target: String): Boolean {
        var v: View? = find(target) ?: return false
        while (v != null && !v.isClickable) v = v.parent as? View
        return v?.performClick() ?: false
    }

    private fun activityClass(intent: Intent): Class<out Activity> =
        Class.forName(intent.component!!.className).asSubclass(Activity::class.java)

    private fun exists(name: String) = runCatching { Class.forName(name) }.isSuccess
}
