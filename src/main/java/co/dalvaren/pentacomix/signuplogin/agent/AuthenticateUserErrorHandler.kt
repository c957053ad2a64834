/*
 * Turns a Throwable into an error DataState through the shared toErrorState extension. It emits
 * that state into a FindPasswordAuthCodeResponse collector, the same type AuthenticateUserBlock
 * emits.
 */
package co.dalvaren.pentacomix.signuplogin.agent

import co.dalvaren.pentacomix.common.model.toErrorState

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.signuplogin.model.FindPasswordAuthCodeResponse
import kotlinx.coroutines.flow.FlowCollector

class AuthenticateUserErrorHandler {
    suspend operator fun invoke(
        workflow: FlowCollector<DataState<FindPasswordAuthCodeResponse>>,
        error: Throwable
    ) {
        workflow.emit(error.toErrorState(DataState.Companion))
    }
}
