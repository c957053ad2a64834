/*
 * Calls validateFreeTimer for one item and emits the whole response body as DataState.Success.
 */
package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.webtoon.model.WufwaResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<DataState<WufwaResponse>>.getAdWaitTimeBlock(
    r: WebtoonRepository,
    itemId: String
) {
    val response = r.webtoonService.validateFreeTimer(itemId)

    // A failed status or empty body emits an error carrying the HTTP status message instead.
    if (response.isSuccessful && response.body() != null) {
        emit(DataState.Success(response.body()!!))
    } else {
        emit(DataState.error(response.message()))
    }
}
