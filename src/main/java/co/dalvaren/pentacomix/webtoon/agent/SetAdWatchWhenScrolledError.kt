/*
 * Converts a thrown exception into one error state emitted to a flow of ad-watch responses.
 */
package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.webtoon.model.WufwaResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a [DataState.Error] built from the exception.
 */
internal suspend fun FlowCollector<DataState<WufwaResponse>>.setAdWatchWhenScrolledError(error: Throwable) {
    // A null exception message becomes empty error text.
    emit(DataState.error(error.message ?: ""))
}
