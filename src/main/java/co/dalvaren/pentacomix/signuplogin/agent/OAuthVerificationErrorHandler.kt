package co.dalvaren.pentacomix.signuplogin.agent

import app.dispatch2.MultiDispatchCallback
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.signuplogin.model.UserResponse
import kotlinx.coroutines.flow.FlowCollector

class OAuthVerificationErrorHandler {
    /**
     * Handles thrown errors only; unsuccessful responses are emitted by OAuthVerificationBlock
     * itself.
     */
    suspend operator fun invoke(
        workflow: FlowCollector<DataState<UserResponse>>,
        error: Throwable
    ) {
        workflow.emit(MultiDispatchCallback.toErrorState(error, DataState.Companion))
    }
}
