package co.dalvaren.pentacomix.webtoon

import androidx.fragment.app.FragmentActivity
import app.network.ApiConfig
import co.dalvaren.pentacomix.AppLauncher
import co.dalvaren.pentacomix.BackendCalls
import co.dalvaren.pentacomix.R
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals

/** Opens a webtoon's page as a user does from Home, and reads what the backend holds for a user (tests only). */
internal object WebtoonScreens {
    fun openFromHome(title: String): FragmentActivity {
        val activity = AppLauncher.launchMain()
        AppLauncher.tap("Close") // Home's layer popup, when it shows
        AppLauncher.settle()
        AppLauncher.tap(title)
        AppLauncher.settle()
        assertEquals(R.id.webtoonMainFragment, AppLauncher.navController(activity).currentDestination?.id)
        return activity
    }

    fun getAsUser(token: String, path: String): JsonObject = BackendCalls.get(ApiConfig.baseUrl, path, token)
}
