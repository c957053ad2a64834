/*
 * Checks an email verification code against the api and emits one DataState. A 2xx response with a
 * body gives success carrying that body; any other response gives an error carrying the HTTP
 * status message.
 */
package co.dalvaren.pentacomix.signuplogin.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.signuplogin.model.FindPasswordAuthCodeRequest
import co.dalvaren.pentacomix.signuplogin.model.FindPasswordAuthCodeResponse
import kotlinx.coroutines.flow.FlowCollector

class AuthenticateUserBlock(
    private val repository: LoginRepository,
    private val request: FindPasswordAuthCodeRequest
) {
    suspend operator fun invoke(workflow: FlowCollector<DataState<FindPasswordAuthCodeResponse>>) {
        val response = repository.api.verifyEmailCode(request.email, request.authenticationCode)
        // A 2xx status with a null body still takes the error branch, so success never carries
        // null.
        if (response.isSuccessful && response.body() != null) {
            workflow.emit(DataState.success(response.body()!!))
        } else {
            workflow.emit(DataState.error(response.message()))
        }
    }
}
