package co.dalvaren.pentacomix.webtoon.controller

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.webtoon.model.WufwaResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Ad Watch Response Collector
 * On success it stores the emitted data; on error it requests the waiting time for the current webtoon id
 */
internal class AdWatchCollector(private val controller: WebtoonController) : FlowCollector<DataState<WufwaResponse>> {
    /**
     * Ad Watch Emitter
     * This will signify what will happen if there is data emitted on ad watch flow
     * @param value DataState<T> Any type of data emitted
     */
    override suspend fun emit(value: DataState<WufwaResponse>) {
        when (value) {
            is DataState.Error -> {
                // An error does not retry the ad watch. It fetches the wait time for the current
                // episode's webtoon instead.
                controller.getAdWaitTime(controller.currentEpisode.webtoonId)
            }
            is DataState.Success -> {
                // The state must accept the same T this collector is built for.
                controller.wufwaResponseState.value = value.data
            }
        }
    }
}
