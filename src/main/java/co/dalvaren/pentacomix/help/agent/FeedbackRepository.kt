/*
 * Submits feedback through the API as a cold flow that emits a single DataState: success with the
 * response body, or an error from the HTTP message or from any thrown exception.
 */
package co.dalvaren.pentacomix.help.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.help.model.FeedbackAddRequest
import co.dalvaren.pentacomix.help.model.FeedbackAddResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.network.PentacomixApi
import co.dalvaren.pentacomix.common.model.toErrorState

class FeedbackRepository(
    val apiAgent: PentacomixApi
) {

    fun setAddFeedback(
        addRequest: FeedbackAddRequest
    ): Flow<DataState<FeedbackAddResponse>> = flow {
        val response = apiAgent.submitFeedback(addRequest)
        // A successful status with a null body is treated as an error, so the non-null assertion
        // below cannot fail.
        if (response.isSuccessful && response.body() != null) {
            emit(DataState.success(response.body()!!))
        } else {
            emit(DataState.error(response.message()))
        }
    }.catch { ex ->
        emit(ex.toErrorState(DataState))
    }
}
