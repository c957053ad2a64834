package co.dalvaren.pentacomix.signuplogin.agent

import app.dispatch2.MultiDispatchCallback
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.signuplogin.model.FindPasswordAuthCodeResponse
import kotlinx.coroutines.flow.FlowCollector

class AuthenticateUserErrorHandler {
    /**
     * Handles thrown errors only; unsuccessful responses are emitted by AuthenticateUserBlock
     * itself.
     */
    suspend operator fun invoke(
        workflow: FlowCollector<DataState<FindPasswordAuthCodeResponse>>,
        error: Throwable
    ) {
        workflow.emit(MultiDispatchCallback.toErrorState(error, DataState.Companion))
    }
}
