/*
 * Verifies an OAuth request with the api and emits the body as success, attaching the header
 * tokens to its data when both are present. A session is saved only for a non-guest user whose
 * response came with both tokens. Any other response emits an error DataState holding the
 * resultCode from the JSON error body.
 */
package co.dalvaren.pentacomix.signuplogin.agent

import app.binding.ViewUtils
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.enumeration.UserRole
import co.dalvaren.pentacomix.signuplogin.model.OAuthVerificaionRequest
import co.dalvaren.pentacomix.signuplogin.model.UserResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class OAuthVerificationBlock(
    private val repository: LoginRepository,
    private val request: OAuthVerificaionRequest
) {
    suspend operator fun invoke(workflow: FlowCollector<DataState<UserResponse>>) {
        val response = repository.api.oAuthVerification(request)
        if (response.isSuccessful && response.body() != null) {
            val gatewayApiHeader = response.headers()
            val accessToken: String? = gatewayApiHeader["Authorization"]
            val refreshToken: String? = gatewayApiHeader["Authorization-refresh"]
            // Unlike LoginBlock, missing tokens are not an error here. The body is emitted
            // unchanged, and data?.copy keeps a null data as null.
            val res = if (accessToken.isNullOrEmpty() || refreshToken.isNullOrEmpty()) {
                response.body()!!
            } else {
                response.body()!!.copy(
                    data = response.body()!!.data?.copy(
                        oauthToken = accessToken,
                        oauthRefreshToken = refreshToken
                    )
                )
            }

            // only a token-bearing, non-guest user gets a saved session
            if (!accessToken.isNullOrEmpty() && !refreshToken.isNullOrEmpty() &&
                response.body()!!.data != null &&
                response.body()!!.data?.userRole != UserRole.GUEST.toString()
            ) {
                // The guard above makes data non-null here, so userId.toString() gets the real id.
                // For example, a response with role GUEST and both tokens still emits success with
                // the tokens attached, but it skips this call.
                repository.sessionManager.saveSession(
                    userId = response.body()!!.data?.userId.toString(),
                    birthday = ViewUtils.formatBirthday(
                        input = response.body()!!.data?.birthday.toString()
                    )
                )
            }

            workflow.emit(DataState.success(res))
        } else {
            val json = JSONObject(response.errorBody()?.string().orEmpty())
            workflow.emit(
                DataState.error(
                    message = json.getString("resultCode") ?: ""
                )
            )
        }
    }
}
