/*
 * Publishes an episode's view-history result to the controller, turning repository data states
 * into WebtoonEpisodeHistoryResult values.
 */
package co.dalvaren.pentacomix.webtoon.dc

import co.dalvaren.pentacomix.webtoon.controller.WebtoonController
import co.dalvaren.pentacomix.webtoon.controller.WebtoonEpisodeHistoryResult

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.webtoon.model.EpisodeViewHistoryResponse
import kotlinx.coroutines.flow.FlowCollector

class WebtoonEpisodeViewCollector(private val controller: WebtoonController) :
    FlowCollector<DataState<EpisodeViewHistoryResponse>> {
    override suspend fun emit(value: DataState<EpisodeViewHistoryResponse>) {
        // Both outcomes replace userLikeState's value: an error keeps only its message, a success
        // the whole response.
        when (value) {
            is DataState.Error ->
                controller.userLikeState.value = WebtoonEpisodeHistoryResult.Error(value.message)

            is DataState.Success ->
                controller.userLikeState.value = WebtoonEpisodeHistoryResult.Success(value.data)
        }
    }
}
