package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.common.model.toErrorState

import app.dispatch2.MultiDispatchCallback
import co.dalvaren.pentacomix.common.model.DataState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts the throwable through MultiDispatchCallback so failures share one error shape.
 */
private suspend fun WebtoonRepository.handleEpisodeV3Error(
    collector: FlowCollector<DataState<WebtoonRepository.V3DetailResult>>,
    e: Throwable
) {
    collector.emit(e.toErrorState(DataState))
}
