/*
 * Turns a thrown exception into one error state emitted to a flow of episode-page results.
 */
package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.toErrorState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a [DataState.Error] built from the exception.
 */
internal suspend fun FlowCollector<DataState<WebtoonRepository.EpisodePageResult>>.loadEpisodePageError(error: Throwable) {
    // DataState itself is handed to toErrorState, which builds the emitted error value.
    emit(error.toErrorState(DataState))
}
