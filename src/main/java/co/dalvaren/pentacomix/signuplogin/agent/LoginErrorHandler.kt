/*
 * Turns a Throwable into an error DataState through toErrorState. It emits that state into a
 * LoginResponse collector, the same type LoginBlock emits.
 */
package co.dalvaren.pentacomix.signuplogin.agent

import co.dalvaren.pentacomix.common.model.toErrorState

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.signuplogin.model.LoginResponse
import kotlinx.coroutines.flow.FlowCollector

class LoginErrorHandler {
    suspend operator fun invoke(
        workflow: FlowCollector<DataState<LoginResponse>>,
        error: Throwable
    ) {
        workflow.emit(error.toErrorState(DataState.Companion))
    }
}
