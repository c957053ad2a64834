/*
 * Converts a thrown exception into one error state emitted to a flow of rating responses.
 */
package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.webtoon.model.WebtoonRateResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a [DataState.Error] built from the exception.
 */
internal suspend fun FlowCollector<DataState<WebtoonRateResponse>>.setUserWebtoonRateError(error: Throwable) {
    // A null message becomes the literal text "null" here, unlike the ad-watch handler's empty
    // text.
    emit(DataState.Error(error.message.toString()))
}
