/*
 * Requests the view history of one episode and emits one DataState: an error with the response
 * message when the call fails or has no body, otherwise the body unchanged.
 */
package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.webtoon.model.EpisodeViewHistoryResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun WebtoonRepository.emitWebtoonView(
    collector: FlowCollector<DataState<EpisodeViewHistoryResponse>>,
    titleId: String,
    episodeNo: String
) {
    val response = webtoonService.getEpisodeViewHistory(titleId, episodeNo)
    if (!response.isSuccessful || response.body() == null) {
        collector.emit(DataState.error(response.message()))
        return
    }
    collector.emit(DataState.Success(response.body()!!))
}
