/*
 * Sets User-Agent on each request to userAgent.toString(); header() replaces any User-Agent
 * already present, unlike addHeader.
 */
package app.network

import co.dalvaren.pentacomix.common.model.UserAgent

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(private val userAgent: UserAgent) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("User-Agent", userAgent.toString())
            .build()
        return chain.proceed(request)
    }
}
