package co.dalvaren.pentacomix.profile.agent

import annotations.ApiResponse
import annotations.Call
import annotations.Callback
import app.network.PentacomixApi
import co.dalvaren.pentacomix.profile.model.ChangeNickNameRequest
import co.dalvaren.pentacomix.profile.model.ChangePasswordRequest
import co.dalvaren.pentacomix.profile.model.MissionResponse
import co.dalvaren.pentacomix.profile.model.ResetPasswordRequest
import co.dalvaren.pentacomix.signuplogin.model.UserResponse
import com.google.gson.JsonObject
import flows.Flow2
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * Each method wraps one PentacomixApi call. Network failure and non-2xx status both end in a
 * message-less Exception, so callers cannot tell them apart. Results are typed Flow<Any?>, so
 * callers check the type.
 */
class MoreRepository @Inject constructor(
    private val apiAgent: PentacomixApi
) {

    fun getUserData()=
        Flow2 {
            apiAgent.fetchProfile().enqueue(
                object : Callback<UserResponse> {
                    override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                        this@Flow2.asFailure(Exception())
                    }

                    override fun onResponse(
                        call: Call<UserResponse>,
                        response: ApiResponse<UserResponse>
                    ) {
                        if (response.raw.isSuccessful) {
                            val data = response.body as UserResponse
                            this@Flow2.asSuccess(data)
                        } else {
                            this@Flow2.asFailure(Exception())
                        }
                    }
                }
            )
        }.catch {
            // Turns an exception thrown upstream into an emitted Result.Failure instead of letting
            // it propagate.
            emit(Result.Failure(it))
        } as Flow<Any?>

    fun setResetPassword(bodyParams: ResetPasswordRequest)=
        Flow2 {
            apiAgent.resetPassword(bodyParams).enqueue(
                object : Callback<JsonObject> {
                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        this@Flow2.asFailure(Exception())
                    }

                    override fun onResponse(
                        call: Call<JsonObject>,
                        response: ApiResponse<JsonObject>,
                    ) {
                        if (response.raw.isSuccessful) {
                            // A missing resultMessage yields success with "", not failure.
                            val data = response.body.getData("resultMessage")?.asString ?: ""
                            this@Flow2.asSuccess(data)
                        } else {
                            this@Flow2.asFailure(Exception())
                        }
                    }
                }
            )
        }.catch {
            emit(Result.Failure(it))
        } as Flow<Any?>

    fun setChangePassword(bodyParams: ChangePasswordRequest)=
        Flow2 {
            apiAgent.changePassword(bodyParams).enqueue(
                object : Callback<UserResponse> {
                    override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                        this@Flow2.asFailure(Exception())
                    }

                    override fun onResponse(
                        call: Call<UserResponse>,
                        response: ApiResponse<UserResponse>,
                    ) {
                        if (response.raw.isSuccessful) {
                            // Passes the response body through unchanged as the success value.
                            this@Flow2.asSuccess(response.body)
                        } else {
                            this@Flow2.asFailure(Exception())
                        }
                    }
                }
            )
        }.catch {
            emit(Result.Failure(it))
        } as Flow<Any?>

    fun setChangeNickName(bodyParams: ChangeNickNameRequest)=
        Flow2 {
            apiAgent.changeNickName(bodyParams).enqueue(
                object : Callback<UserResponse> {
                    override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                        this@Flow2.asFailure(Exception())
                    }

                    override fun onResponse(
                        call: Call<UserResponse>,
                        response: ApiResponse<UserResponse>,
                    ) {
                        if (response.raw.isSuccessful) {
                            this@Flow2.asSuccess(response.body)
                        } else {
                            this@Flow2.asFailure(Exception())
                        }
                    }
                }
            )
        }.catch {
            emit(Result.Failure(it))
        } as Flow<Any?>

    /**
     * Success needs both a 2xx status and a body "status" of "ok".
     */
    fun signout()=
        Flow2 {
            apiAgent.signOut().enqueue(
                object : Callback<JsonObject> {
                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        this@Flow2.asFailure(Exception())
                    }

                    override fun onResponse(
                        call: Call<JsonObject>,
                        response: ApiResponse<JsonObject>,
                    ) {
                        if (response.raw.isSuccessful) {
                            val data = response.body
                            // A 2xx response with a null body signals neither success nor failure.
                            if (data!=null){
                                val status = data.getData("status")?.asString ?: ""
                                val msg = data.getData("message")?.asString ?: ""
                                // Any status other than exactly "ok", including a missing one read
                                // as "", fails with the server's message.
                                if (status!="ok"){
                                    this@Flow2.asFailure(Exception(msg))
                                }else{
                                    this@Flow2.asSuccess(data)
                                }
                            }
                        } else {
                            this@Flow2.asFailure(Exception())
                        }
                    }
                }
            )
        }.catch {
            emit(Result.Failure(it))
        } as Flow<Any?>

    fun leaveService(
        emailAddress: String,
        password: String,
    )=
        Flow2 {
            // Email and password are passed through unchanged.
            apiAgent.leaveService(emailAddress, password).enqueue(
                object : Callback<JsonObject> {
                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        this@Flow2.asFailure(Exception())
                    }

                    override fun onResponse(
                        call: Call<JsonObject>,
                        response: ApiResponse<JsonObject>,
                    ) {
                        if (response.raw.isSuccessful) {
                            // Success carries the raw status string, "" when absent; it is not
                            // compared with "ok" here.
                            val data = response.body.getData("status")?.asString ?: ""
                            this@Flow2.asSuccess(data)
                        } else {
                            this@Flow2.asFailure(Exception())
                        }
                    }
                }
            )
        }.catch {
            emit(Result.Failure(it))
        } as Flow<Any?>

    fun getPolicy(policyType: String) =
        Flow2 {
            // policyType is passed through unchanged.
            apiAgent.getPentacomixPolicy(policyType).enqueue(
                object : Callback<JsonObject> {
                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        this@Flow2.asFailure(Exception())
                    }

                    override fun onResponse(
                        call: Call<JsonObject>,
                        response: ApiResponse<JsonObject>,
                    ) {
                        if (response.raw.isSuccessful) {
                            // Success carries the policy content, "" when the field is missing.
                            val data = response.body.getData("content")?.asString ?: ""
                            this@Flow2.asSuccess(data)
                        } else {
                            this@Flow2.asFailure(Exception())
                        }
                    }
                }
            )
        }.catch {
            emit(Result.Failure(it))
        } as Flow<Any?>

    fun getMission() =
        Flow2 {
            apiAgent.getPowerUpMission().enqueue(
                object : Callback<MissionResponse> {
                    override fun onFailure(call: Call<MissionResponse>, t: Throwable) {
                        this@Flow2.asFailure(Exception())
                    }

                    override fun onResponse(
                        call: Call<MissionResponse>,
                        response: ApiResponse<MissionResponse>,
                    ) {
                        if (response.raw.isSuccessful) {
                            // The MissionResponse body is passed through unchanged.
                            val data = response.body
                            this@Flow2.asSuccess(data)
                        } else {
                            this@Flow2.asFailure(Exception())
                        }
                    }
                }
            )
        }.catch {
            emit(Result.Failure(it))
        } as Flow<Any?>
}
