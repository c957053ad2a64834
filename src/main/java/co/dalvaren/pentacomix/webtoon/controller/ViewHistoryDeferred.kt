/*
 * Returns the user's episode view history for a webtoon by collecting the repository flow on IO
 * and keeping the last list emitted.
 */
package co.dalvaren.pentacomix.webtoon.controller

import co.dalvaren.pentacomix.common.model.webtoon.Episode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

@Suppress("UNCHECKED_CAST")
internal suspend fun WebtoonController.viewHistoryDeferred(webtoonId: String): List<Episode> {
    // Stays empty if the flow emits nothing.
    var history: List<Episode> = emptyList()
    webtoonRepository.getUserEpisodesViewHistory(webtoonId)
        .flowOn(Dispatchers.IO)
        .collect { history = it as List<Episode> }
    return history
}
