package co.dalvaren.pentacomix.signuplogin.agent

import app.dispatch2.MultiDispatchCallback
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.signuplogin.model.FindPasswordEmailAuthResponse
import kotlinx.coroutines.flow.FlowCollector

class RequestEmailAuthenticationErrorHandler {
    /**
     * Handles thrown errors only; unsuccessful responses are emitted by
     * RequestEmailAuthenticationBlock itself.
     */
    suspend operator fun invoke(
        workflow: FlowCollector<DataState<FindPasswordEmailAuthResponse>>,
        error: Throwable
    ) {
        workflow.emit(MultiDispatchCallback.toErrorState(error, DataState.Companion))
    }
}
