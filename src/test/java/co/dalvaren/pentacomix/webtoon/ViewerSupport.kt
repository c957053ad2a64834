package co.dalvaren.pentacomix.webtoon

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiConfig
import co.dalvaren.pentacomix.AppLauncher
import co.dalvaren.pentacomix.BackendCalls
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.webtoon.page.WebtoonViewerFragment
import com.google.gson.JsonObject
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the viewer tests share: the webtoon page as Home opens it, taps that let the viewer's timers run, the server's view. */
class ViewerSupport {
    lateinit var main: FragmentActivity
    var token = ""

    /** Signed in on the page of Spring Office (webtoon 1), opened from Home; [before] runs once signed in, before the app starts. */
    fun openSpringOffice(email: String = "demo@pentacomix.test", password: String = "Demo1234", before: () -> Unit = {}) {
        token = AppLauncher.signIn(ApiConfig.baseUrl, email, password)
        before()
        main = WebtoonScreens.openFromHome("Spring Office")
    }

    fun tap(target: String, ms: Long = 300) {
        assertTrue("nothing shows $target: ${AppLauncher.screenText()}", AppLauncher.tap(target))
        pass(ms)
    }

    /**
     * Lets [ms] of time pass, on the main looper's clock (the viewer's timers) and on the wall clock (a delay
     * in a lifecycle-bound collector runs on the coroutines' own timer), then settles.
     */
    fun pass(ms: Long) {
        AppLauncher.settle()
        repeat((ms / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        AppLauncher.settle()
    }

    fun destination() = AppLauncher.navController(main).currentDestination?.id

    fun viewer(): WebtoonViewerFragment {
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        return host.childFragmentManager.fragments.last() as WebtoonViewerFragment
    }

    fun pages(): RecyclerView = main.findViewById(R.id.episodeRecyclerview)

    fun get(path: String): JsonObject = BackendCalls.get(ApiConfig.baseUrl, path, token)

    fun post(path: String, json: String): JsonObject = BackendCalls.post(ApiConfig.baseUrl, path, json, token)

    /** The user's penta and bonus together, as the server holds them. */
    fun balance(): Int = get("transaction/balance")["data"].asJsonObject.let { it["pentaBalance"].asInt + it["bonusBalance"].asInt }
}
