package co.dalvaren.pentacomix.signuplogin.agent

import api.SignupLoginApi
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.enumeration.ResultCode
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
 * Each call returns a flow that emits one DataState: Success with the raw response, or Error
 * carrying the message of whatever was thrown, including exceptions from the API call itself.
 */
class LoginRepository(
    private val api: SignupLoginApi,
    private val sessionStore: UserDao,
    private val errorMapper: SessionManager,
) {

    // 로그인
    fun login(request: LoginRequest): Flow<DataState<LoginResponse>> = flow {
        val response = api.login(request)

        // DUPLICATEDEMAIL, DELETEPENDING and AUTHENTICATION abort with the mapped message. Any
        // other resultCode falls through to Success.
        if (response.resultCode == ResultCode.DUPLICATEDEMAIL.toString()) {
            throw Exception(errorMapper.getErrorMessage(ResultCode.DUPLICATEDEMAIL))
        }

        when (response.resultCode) {
            ResultCode.DELETEPENDING.toString() -> throw Exception(errorMapper.getErrorMessage(ResultCode.DELETEPENDING))
            ResultCode.AUTHENTICATION.toString() -> throw Exception(errorMapper.getErrorMessage(ResultCode.AUTHENTICATION))
            else -> {
                // The session is stored only when both tokens are non-blank. A response without
                // them still emits Success, so a Success here does not imply a stored session.
                if (response.accessToken.isNotBlank() && response.refreshToken.isNotBlank()) {
                    sessionStore.saveSession(response)
                }
            }
        }

        emit(DataState.Success(response))
    }.catch { error ->
        val errorMessage = error.message ?: ""
        emit(DataState.Error(errorMessage))
    }

    // OAuth 인증
    fun oAuthVerification(request: OAuthVerificaionRequest): Flow<DataState<UserResponse>> =
        flow {
            val response = api.oAuthVerificationV3(request)
            // Unlike login, every other code saves the session without checking the tokens.
            // DELETEPENDING is not thrown here; it arrives as Success and LoginController handles
            // it.
            when (response.resultCode) {
                ResultCode.DUPLICATEDERROR.toString() -> throw Exception(
                    errorMapper.getErrorMessage(
                        ResultCode.DUPLICATEDERROR
                    )
                )
                ResultCode.EXPIREDTOKEN.toString() -> throw Exception(
                    errorMapper.getErrorMessage(
                        ResultCode.EXPIREDTOKEN
                    )
                )
                else -> sessionStore.saveSession(response)
            }
            emit(DataState.Success(response))
        }.catch { error ->
            val errorMessage = error.message ?: ""
            emit(DataState.Error(errorMessage))
        }

    // 이메일 인증번호 확인
    fun authenticateUser(request: FindPasswordAuthCodeRequest): Flow<DataState<FindPasswordAuthCodeResponse>> =
        flow {
            val response = api.authenticateEmailCode(request)
            // Only AUTHFAILED becomes an Error; every other code emits Success.
            if (response.resultCode == ResultCode.AUTHFAILED.toString()) {
                throw Exception(errorMapper.getErrorMessage(ResultCode.AUTHFAILED))
            }
            emit(DataState.Success(response))
        }.catch { error ->
            val errorMessage = error.message ?: ""
            emit(DataState.Error(errorMessage))
        }

    // 이메일 인증번호 요청
    fun requestEmailAuthentication(request: FindPasswordEmailAuthRequest): Flow<DataState<FindPasswordEmailAuthResponse>> =
        flow {
            // No resultCode is checked, so only a thrown exception yields Error.
            val response = api.requestEmailAuthentication(request)
            emit(DataState.Success(response))
        }.catch { error ->
            val errorMessage = error.message ?: ""
            emit(DataState.Error(errorMessage))
        }
}
