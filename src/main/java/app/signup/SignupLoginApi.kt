package app.signup

import co.dalvaren.pentacomix.signuplogin.model.FindPasswordAuthCodeResponse
import co.dalvaren.pentacomix.signuplogin.model.FindPasswordEmailAuthRequest
import co.dalvaren.pentacomix.signuplogin.model.FindPasswordEmailAuthResponse
import co.dalvaren.pentacomix.signuplogin.model.LoginRequest
import co.dalvaren.pentacomix.signuplogin.model.LoginResponseParent
import co.dalvaren.pentacomix.signuplogin.model.OAuthVerificaionRequest
import co.dalvaren.pentacomix.signuplogin.model.UserResponse

import com.google.gson.JsonObject

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit service for the calls made before a session exists: e-mail login, social-login
 * verification, the find-password e-mail code, and the token refresh. The tokens come back in
 * the Authorization and Authorization-refresh response headers.
 */
interface SignupLoginApi {

    @POST("/login")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponseParent>

    @POST("/oauth2/verification")
    suspend fun oAuthVerification(@Body request: OAuthVerificaionRequest): Response<UserResponse>

    @POST("/user/email/authentication")
    suspend fun requestEmailAuth(
        @Body request: FindPasswordEmailAuthRequest
    ): Response<FindPasswordEmailAuthResponse>

    @POST("/user/email/authentication/verify")
    suspend fun verifyEmailCode(
        @Query("email") email: String,
        @Query("authenticationCode") authenticationCode: String,
    ): Response<FindPasswordAuthCodeResponse>

    /**
     * The refresh token goes out in the Cookie header that RefreshTokenInterceptor adds; the new
     * access token comes back in the Authorization response header.
     */
    @POST("/token/refresh")
    suspend fun refreshToken(): Response<JsonObject>
}
