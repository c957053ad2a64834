package co.dalvaren.pentacomix.signuplogin.agent

import app.signup.SignupLoginApi
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.signuplogin.model.FindPasswordAuthCodeRequest
import co.dalvaren.pentacomix.signuplogin.model.FindPasswordAuthCodeResponse
import co.dalvaren.pentacomix.signuplogin.model.FindPasswordEmailAuthRequest
import co.dalvaren.pentacomix.signuplogin.model.FindPasswordEmailAuthResponse
import co.dalvaren.pentacomix.signuplogin.model.LoginRequest
import co.dalvaren.pentacomix.signuplogin.model.LoginResponse
import co.dalvaren.pentacomix.signuplogin.model.OAuthVerificaionRequest
import co.dalvaren.pentacomix.signuplogin.model.UserResponse
import app.database.dao.UserDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.session.SessionManager

/**
 * Each call returns a flow that emits one DataState: the call's Block emits Success or the Error
 * that the server's answer gives, and its ErrorHandler turns anything thrown (including the API
 * call's own exceptions) into an Error carrying the throwable's message.
 */
class LoginRepository(
    val api: SignupLoginApi,
    val userDao: UserDao,
    val sessionManager: SessionManager,
) {

    // 로그인
    fun login(request: LoginRequest): Flow<DataState<LoginResponse>> =
        flow { LoginBlock(this@LoginRepository, request)(this) }
            .catch { LoginErrorHandler()(this, it) }

    // OAuth 인증
    fun oAuthVerification(request: OAuthVerificaionRequest): Flow<DataState<UserResponse>> =
        flow { OAuthVerificationBlock(this@LoginRepository, request)(this) }
            .catch { OAuthVerificationErrorHandler()(this, it) }

    // 이메일 인증번호 확인
    fun authenticateUser(request: FindPasswordAuthCodeRequest): Flow<DataState<FindPasswordAuthCodeResponse>> =
        flow { AuthenticateUserBlock(this@LoginRepository, request)(this) }
            .catch { AuthenticateUserErrorHandler()(this, it) }

    // 이메일 인증번호 요청
    fun requestEmailAuthentication(request: FindPasswordEmailAuthRequest): Flow<DataState<FindPasswordEmailAuthResponse>> =
        flow { RequestEmailAuthenticationBlock(this@LoginRepository, request)(this) }
            .catch { RequestEmailAuthenticationErrorHandler()(this, it) }
}
