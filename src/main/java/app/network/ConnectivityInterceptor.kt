/*
 * Stops a request before it reaches the network when the active network lacks validated internet
 * access, throwing NoConnectivityException instead of proceeding.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import app.analytics2.ContextHolder

import co.dalvaren.pentacomix.common.util.NoConnectivityException

import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor(private val appContext: ContextHolder) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val connectivityManager =
            appContext.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // INTERNET alone means the network claims access; VALIDATED means the system confirmed it
        // works. Null capabilities, as with no active network, count as offline.
        val isConnected = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

        if (isConnected) {
            return chain.proceed(chain.request().newBuilder().build())
        } else {
            throw NoConnectivityException()
        }
    }


}
