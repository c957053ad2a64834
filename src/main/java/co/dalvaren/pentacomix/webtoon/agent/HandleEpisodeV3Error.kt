/*
 * Turns an error thrown while loading V3 details into one error state through toErrorState, and
 * emits it.
 */
package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.common.model.toErrorState

import co.dalvaren.pentacomix.common.model.DataState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun WebtoonRepository.handleEpisodeV3Error(
    collector: FlowCollector<DataState<WebtoonRepository.V3DetailResult>>,
    e: Throwable
) {
    collector.emit(e.toErrorState(DataState))
}
