package co.dalvaren.pentacomix.common.agent

import app.network.TimingInterceptor
import okhttp3.OkHttpClient

/**
 * The client of the refresh call: the authenticator's user agent and the timing interceptor, and
 * no authenticator, so a rejected refresh is not refreshed again.
 */
fun createOkHttpClient(authenticator: AuthAuthenticator): OkHttpClient =
    OkHttpClient.Builder()
        .addInterceptor(authenticator.serviceFactory)
        .addInterceptor(TimingInterceptor())
        .build()
