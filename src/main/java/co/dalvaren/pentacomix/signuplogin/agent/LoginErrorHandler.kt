package co.dalvaren.pentacomix.signuplogin.agent

import app.dispatch2.MultiDispatchCallback
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.signuplogin.model.LoginResponse
import kotlinx.coroutines.flow.FlowCollector

class LoginErrorHandler {
    /**
     * Handles thrown errors only; unsuccessful responses are emitted by LoginBlock itself.
     */
    suspend operator fun invoke(
        workflow: FlowCollector<DataState<LoginResponse>>,
        error: Throwable
    ) {
        workflow.emit(MultiDispatchCallback.toErrorState(error, DataState.Companion))
    }
}
