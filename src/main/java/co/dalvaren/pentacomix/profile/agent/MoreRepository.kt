/*
 * Wraps each profile-related API call in a cold Flow that emits one DataState. Nothing is sent
 * until the flow is collected, and each collection sends the request again. Every function has the
 * same shape: a 2xx response with a non-null body becomes success, and anything else becomes an
 * error. Any exception thrown while calling or handling the body is caught and emitted through
 * toErrorState, so collectors see an error state rather than an exception.
 */
package co.dalvaren.pentacomix.profile.agent

import app.network.PentacomixApi
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.UserData
import co.dalvaren.pentacomix.profile.model.ChangeNickNameRequest
import co.dalvaren.pentacomix.profile.model.ChangePasswordRequest
import co.dalvaren.pentacomix.profile.model.MissionResponse
import co.dalvaren.pentacomix.profile.model.ResetPasswordRequest
import co.dalvaren.pentacomix.setting.model.PolicyData
import co.dalvaren.pentacomix.signuplogin.model.UserResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import co.dalvaren.pentacomix.common.model.toErrorState

class MoreRepository @Inject constructor(
    private val apiAgent: PentacomixApi
) {

    fun getMission(): Flow<DataState<MissionResponse>> {
        return flow {
            val response = apiAgent.getMissions()
            val body = response.body()
            // A 2xx response with no body counts as failure; the message is then the HTTP reason
            // phrase from response.message().
            if (response.isSuccessful && body != null) {
                emit(DataState.success(body))
            } else {
                emit(DataState.error(message = response.message()))
            }
        }.catch {
            // This catches upstream exceptions only: failures from apiAgent or from body handling
            // land here, while exceptions thrown by the collector are not caught.
            emit(it.toErrorState())
        }
    }

    fun getPolicy(policyId: String): Flow<DataState<PolicyData>> {
        return flow {
            val response = apiAgent.getPolicy(policyId)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                // Only the data field of the body reaches the caller.
                emit(DataState.success(body.data))
            } else {
                emit(DataState.error(message = response.message()))
            }
        }.catch {
            emit(it.toErrorState())
        }
    }

    fun getUserData(): Flow<DataState<UserData>> {
        return flow {
            val response = apiAgent.getUser()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                emit(DataState.success(body))
            } else {
                emit(DataState.error(message = response.message()))
            }
        }.catch {
            emit(it.toErrorState())
        }
    }

    fun leaveService(userId: String, reason: String): Flow<DataState<String>> {
        return flow {
            val response = apiAgent.withdrawUser(userId, reason)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                // The string template turns a missing resultMessage into the text "null" instead
                // of failing.
                emit(DataState.success(data = "${body["resultMessage"]}"))
            } else {
                emit(DataState.error(message = response.message()))
            }
        }.catch {
            emit(it.toErrorState())
        }
    }

    fun setChangeNickName(request: ChangeNickNameRequest): Flow<DataState<UserResponse>> {
        return flow {
            val response = apiAgent.changeNickname(request)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                emit(DataState.success(body))
            } else {
                emit(DataState.error(message = response.message()))
            }
        }.catch {
            emit(it.toErrorState())
        }
    }

    fun setChangePassword(request: ChangePasswordRequest): Flow<DataState<UserResponse>> {
        return flow {
            val response = apiAgent.changePassword(request)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                emit(DataState.success(body))
            } else {
                // The error body is parsed as JSON and its resultCode becomes the error message.
                // If there is no error body, or it is not JSON with a resultCode, the
                // JSONException is caught below and emitted as an error state.
                val responseObj = JSONObject(response.errorBody()?.string() ?: "")
                emit(DataState.error(message = responseObj.getString("resultCode") ?: ""))
            }
        }.catch {
            emit(it.toErrorState())
        }
    }

    fun setResetPassword(request: ResetPasswordRequest): Flow<DataState<String>> {
        return flow {
            val response = apiAgent.resetPassword(request)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                emit(DataState.success(data = "${body["resultMessage"]}"))
            } else {
                // Same error-body handling as setChangePassword: the caller gets the server's
                // resultCode, not the HTTP reason phrase.
                val responseObj = JSONObject(response.errorBody()?.string() ?: "")
                emit(DataState.error(message = responseObj.getString("resultCode") ?: ""))
            }
        }.catch {
            emit(it.toErrorState())
        }
    }

    fun signout(): Flow<DataState<String>> {
        return flow {
            val response = apiAgent.signOut()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                // Unlike the other calls, success carries resultCode rather than resultMessage.
                emit(DataState.success(data = "${body["resultCode"]}"))
            } else {
                emit(DataState.error(message = response.message()))
            }
        }.catch {
            emit(it.toErrorState())
        }
    }
}
