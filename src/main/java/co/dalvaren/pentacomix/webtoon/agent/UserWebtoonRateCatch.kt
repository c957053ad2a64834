/*
 * Turns any error in a rate flow into DataState.Error with the exception message; a null message
 * becomes the text "null".
 */
package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.webtoon.model.WebtoonRateResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DataState<WebtoonRateResponse>>.userWebtoonRateCatch(cause: Throwable) {
    emit(DataState.Error(cause.message.toString()))
}
