/*
 * Collects the repository's episode flow for a webtoon to completion, with upstream work on the
 * Default dispatcher, and hands back only the final state.
 */
package co.dalvaren.pentacomix.webtoon.controller

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.webtoon.agent.getWebtoonEpisodes
import co.dalvaren.pentacomix.webtoon.model.WebtoonDetailsSingleWebtoon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

// Collects the whole flow and keeps the last emitted state; null if nothing was emitted.
@Suppress("UNCHECKED_CAST")
internal suspend fun WebtoonController.episodesDeferred(webtoonId: String): DataState<WebtoonDetailsSingleWebtoon>? {
    var result: DataState<WebtoonDetailsSingleWebtoon>? = null
    val source = webtoonRepository.getWebtoonEpisodes(webtoonId)
    // Only the DataState class is checked at runtime; its type argument is erased, hence the
    // suppression.
    source.map { it as DataState<WebtoonDetailsSingleWebtoon> }
        .flowOn(Dispatchers.Default)
        .collect { result = it }
    return result
}
