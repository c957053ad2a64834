/*
 * Forwards each request unchanged and returns its response as is, reading the system clock just
 * before and after the downstream call.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

class TimingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val start = System.currentTimeMillis()
        val response = chain.proceed(originalRequest)
        val end = System.currentTimeMillis()
        return response
    }
}
