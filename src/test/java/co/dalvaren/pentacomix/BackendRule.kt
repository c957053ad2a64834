package co.dalvaren.pentacomix

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.network.ApiConfig
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.BackendServer

/**
 * Starts the stand-in backend on a free port of 127.0.0.1 for each test, points the app's base URL at it,
 * and gives the device a validated internet connection, as a phone would have.
 */
class BackendRule : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        server = BackendServer.start(0)
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        connectNetwork()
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
