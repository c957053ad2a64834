/*
 * Emits one error state for a view-history failure, using the exception message or an empty string
 * when it has none.
 */
package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.webtoon.model.EpisodeViewHistoryResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun WebtoonRepository.handleWebtoonViewError(
    collector: FlowCollector<DataState<EpisodeViewHistoryResponse>>,
    e: Throwable
) {
    collector.emit(DataState.error(e.message.orEmpty()))
}
