/*
 * Turns a Throwable into an error DataState through toErrorState. It emits that state into a
 * FindPasswordEmailAuthResponse collector, matching the output type of
 * RequestEmailAuthenticationBlock.
 */
package co.dalvaren.pentacomix.signuplogin.agent

import co.dalvaren.pentacomix.common.model.toErrorState

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.signuplogin.model.FindPasswordEmailAuthResponse
import kotlinx.coroutines.flow.FlowCollector

class RequestEmailAuthenticationErrorHandler {
    suspend operator fun invoke(
        workflow: FlowCollector<DataState<FindPasswordEmailAuthResponse>>,
        error: Throwable
    ) {
        workflow.emit(error.toErrorState(DataState.Companion))
    }
}
