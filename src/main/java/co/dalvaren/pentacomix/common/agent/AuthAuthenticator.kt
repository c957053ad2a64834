/*
 * Renews the access token when OkHttp gets a 401, then retries the request with the new bearer
 * token. authenticate screens the response and blocks on authAccess. authAccess holds a mutex, so
 * concurrent 401s run one refresh at a time and later ones reuse the saved token. A failed refresh
 * wipes both stored tokens and lets the 401 stand.
 */
package co.dalvaren.pentacomix.common.agent

import app.signup.SignupLoginApi
import co.dalvaren.pentacomix.main.dc.TokenManager
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import app.network.ApiConfig
import app.network.RefreshTokenInterceptor
import app.network.UserAgentInterceptor
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AuthAuthenticator(
    private val repository: TokenManager,
    val serviceFactory: UserAgentInterceptor
) : Authenticator {
    private val mutex = Mutex()
    private val lazyClient = lazy {
        createOkHttpClient(this@AuthAuthenticator)
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // Returning null makes OkHttp give up. Skipping when the prior response was also 401 stops
        // an endless loop if the renewed token is rejected too.
        if (response.code != 401 || response.priorResponse?.code == 401) return null

        // Only requests that already carried a non-empty Authorization header get a retry.
        response.request.header("Authorization")?.let {
            if (it.isEmpty()) return null
        } ?: return null

        val refreshToken = repository.refreshTokenState.value ?: return null
        // runBlocking lets OkHttp's synchronous callback wait on the suspending refresh, blocking
        // this network thread until it ends.
        val accessedToken = runBlocking {
            authAccess(response, refreshToken)
        } ?: return null

        return response.request.newBuilder()
            .header("appVersion", "1.5.17")
            .header("Authorization", "Bearer $accessedToken")
            .build()
    }

    private suspend fun authAccess(response: Response, refreshToken: String): String? {
        mutex.lock()
        val tokenState = repository.tokenState
        return try {
            // 액세스 토큰 비교 1
            val userToken = tokenState.value
            val oldAccessedToken =
                response.request.header("Authorization")?.removePrefix("Bearer ")
            // A stored token that differs from the one just rejected means another call refreshed
            // while this one waited on the mutex, so it is reused with no network call; the text
            // "null" counts as no token.
            if (
                userToken != null &&
                userToken != oldAccessedToken &&
                userToken != "null"
            ) {
                return userToken
            }

            // 리프레시
            val apiResponse = requestToken(refreshToken)

            if (apiResponse.isSuccessful && apiResponse.body() != null) {
                val accessedToken =
                    apiResponse.headers()["Authorization"]?.toString()?.let {
                        if (it.isNotEmpty()) {
                            repository.saveToken(it)
                        }
                        it
                    } ?: return null
                accessedToken
            } else {
                // A rejected refresh deletes both stored tokens and returns null, so the original
                // 401 is the result.
                repository.deleteToken()
                repository.deleteRefreshToken()
                null
            }
        } finally {
            mutex.unlock()
        }
    }

    private suspend fun requestToken(
        refreshToken: String
    ): retrofit2.Response<*> {
        // Adds RefreshTokenInterceptor for this refresh token to a copy of the lazily built
        // client, leaving that client unchanged.
        val client = lazyClient.value.newBuilder()
            .addInterceptor(RefreshTokenInterceptor(refreshToken))
            .build()

        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(ApiConfig.baseUrl)
        val retrofit = retrofitBuilder
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()

        val service = retrofit.create(SignupLoginApi::class.java)
        return service.refreshToken()
    }
}
