/*
 * Turns a Throwable into an error DataState through toErrorState. It emits that state into a
 * UserResponse collector, matching the output type of OAuthVerificationBlock.
 */
package co.dalvaren.pentacomix.signuplogin.agent

import co.dalvaren.pentacomix.common.model.toErrorState

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.signuplogin.model.UserResponse
import kotlinx.coroutines.flow.FlowCollector

class OAuthVerificationErrorHandler {
    suspend operator fun invoke(
        workflow: FlowCollector<DataState<UserResponse>>,
        error: Throwable
    ) {
        workflow.emit(error.toErrorState(DataState.Companion))
    }
}
