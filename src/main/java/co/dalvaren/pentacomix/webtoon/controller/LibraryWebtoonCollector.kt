/*
 * Mirrors each emitted Boolean into the controller's isLibraryWebtoonState, so the newest emission
 * is held.
 */
package co.dalvaren.pentacomix.webtoon.controller

import kotlinx.coroutines.flow.FlowCollector

internal class LibraryWebtoonCollector(
    private val controller: WebtoonController,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        controller.let { it.isLibraryWebtoonState.value = value }
    }
}
