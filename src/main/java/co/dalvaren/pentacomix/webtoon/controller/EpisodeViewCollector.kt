package co.dalvaren.pentacomix.webtoon.controller

import kotlinx.coroutines.flow.FlowCollector

/**
 * Used for logged-in views. Its body matches EpisodeViewStateCollector.
 */
internal class EpisodeViewCollector(private val controller: WebtoonController) : FlowCollector<Boolean> {
    /**
     * Episode View Emitter
     * This will signify what will happen if there is data emitted on episode view flow
     * @param value Boolean episode view response
     */
    override suspend fun emit(value: Boolean) {
        controller.isTransactionState.value = value
    }
}
