/*
 * Recovers an episode-list flow from any error by emitting one empty list instead.
 */
package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.common.model.webtoon.Episode
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<Episode>>.userEpisodesViewHistoryCatch(cause: Throwable) {
    emit(emptyList())
}
