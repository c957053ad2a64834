package co.dalvaren.pentacomix.webtoon.controller

import kotlinx.coroutines.flow.FlowCollector

/**
 * Library Collector for Flow
 */
internal class LibraryCollector(private val controller: WebtoonController) : FlowCollector<Boolean> {
    /**
     * Library Emit State
     * @param value Boolean
     */
    override suspend fun emit(value: Boolean) {
        // Each emission overwrites the state, so the latest value wins.
        controller.isLibraryWebtoonState.value =  value
    }
}
