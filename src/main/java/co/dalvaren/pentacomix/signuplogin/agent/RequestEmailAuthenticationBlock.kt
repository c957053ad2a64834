/*
 * Asks the api to send an email authentication code and emits one DataState. A 2xx response with a
 * body gives success carrying the whole body; any other response gives an error.
 */
package co.dalvaren.pentacomix.signuplogin.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.signuplogin.model.FindPasswordEmailAuthRequest
import co.dalvaren.pentacomix.signuplogin.model.FindPasswordEmailAuthResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class RequestEmailAuthenticationBlock(
    private val repository: LoginRepository,
    private val request: FindPasswordEmailAuthRequest
) {
    suspend operator fun invoke(workflow: FlowCollector<DataState<FindPasswordEmailAuthResponse>>) {
        val response = repository.api.requestEmailAuth(request)
        if (response.isSuccessful && response.body() != null) {
            workflow.emit(DataState.success(response.body()!!))
        } else {
            // The error message comes from the resultCode field of the JSON error body, not from
            // the HTTP status message that AuthenticateUserBlock uses.
            val json = JSONObject(response.errorBody()?.string().orEmpty())
            workflow.emit(
                DataState.error(
                    message = json.getString("resultCode") ?: ""
                )
            )
        }
    }
}
