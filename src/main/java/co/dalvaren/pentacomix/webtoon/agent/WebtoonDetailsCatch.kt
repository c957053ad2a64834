/*
 * Recovers a webtoon-details flow from any error by emitting DataState.error with the exception
 * message, or "null" when there is none.
 */
package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.webtoon.model.WebtoonDetailsSingleWebtoon
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DataState<WebtoonDetailsSingleWebtoon>>.webtoonDetailsCatch(
    cause: Throwable
) {
    emit(DataState.error(cause.message.toString()))
}
