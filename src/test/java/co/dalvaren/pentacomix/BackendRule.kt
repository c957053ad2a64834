package co.dalvaren.pentacomix

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.datastore.preferences.core.edit
import app.network.ApiConfig
import co.dalvaren.pentacomix.common.database.PentacomixDatabase
import co.dalvaren.pentacomix.main.dc.tokenDataStore
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.BackendServer

/**
 * Starts the stand-in backend on a free port of 127.0.0.1 for each test, points the app's base URL at it,
 * gives the device a validated internet connection, as a phone would have, and signs out the last test's user.
 */
class BackendRule : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        server = BackendServer.start(0)
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        connectNetwork()
        // the app's token store is one per process and outlives a test: a new backend knows none of its tokens
        runBlocking { RuntimeEnvironment.getApplication().tokenDataStore.edit { it.clear() } }
        // the database too (a static INSTANCE): the next launch opens this test's own file, not an earlier test's
        PentacomixDatabase.INSTANCE = null
    }

    override fun after() {
        server.stop()
    }

    companion object {
        fun connectNetwork() {
            val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        }
    }
}
