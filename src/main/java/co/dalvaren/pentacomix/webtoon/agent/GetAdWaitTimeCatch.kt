/*
 * Converts a throwable into a DataState error using its message, or an empty string when the
 * message is null.
 */
package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.webtoon.model.WufwaResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<DataState<WufwaResponse>>.getAdWaitTimeCatch(cause: Throwable) {
    emit(DataState.error(cause.message ?: ""))
}
