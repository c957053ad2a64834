package co.dalvaren.pentacomix.webtoon.dc

import co.dalvaren.pentacomix.webtoon.controller.WebtoonController
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each like state on to the controller's like events.
 */
class UserLikeCollector(private val controller: WebtoonController) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        controller.adWatchEvents.emit(value)
    }
}
