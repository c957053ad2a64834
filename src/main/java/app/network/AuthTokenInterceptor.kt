package app.network

import co.dalvaren.pentacomix.main.dc.TokenManager

import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AuthTokenInterceptor(private val tokenStore: TokenManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Home's first calls go out before TokenController has read the stored token: read it here
        if (tokenStore.tokenState.value == null) runBlocking { tokenStore.initialize() }
        val token = tokenStore.tokenState.value
        val builder = originalRequest.newBuilder()
        // A null or empty token sends the request without Authorization, so unauthenticated calls
        // still go through.
        if (!token.isNullOrEmpty()) {
            builder.addHeader("Authorization", "Bearer $token")
        }
        return chain.proceed(builder.build())
    }
}
