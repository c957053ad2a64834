/*
 * Adds a Cookie header holding the constructor's refresh token to each request; addHeader appends
 * alongside any existing Cookie header.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RefreshTokenInterceptor(private val refreshToken: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder: Request.Builder = chain.request().newBuilder()
        builder.addHeader("Cookie", "Authorization-refresh=$refreshToken")
        return chain.proceed(builder.build())
    }
}
