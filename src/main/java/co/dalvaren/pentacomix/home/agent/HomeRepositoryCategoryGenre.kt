/*
 * Replays a cached list from genreCache as a single success value for the genre key.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.library.model.RecentResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DataState<List<RecentResponse>>>.emitCategoryGenre(
    repository: HomeRepository,
    genreKey: String,
) {
    // A missing key returns with no emission, so collectors see an empty flow.
    emit(DataState.Success(repository.genreCache[genreKey] ?: return))
}
