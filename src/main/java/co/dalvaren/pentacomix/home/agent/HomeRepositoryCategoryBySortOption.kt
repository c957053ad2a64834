/*
 * Replays a cached category list from sortOptionCache as a single success value.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.library.model.RecentResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DataState<List<RecentResponse>>>.emitCategoryBySortOption(
    repository: HomeRepository,
    sortKey: String,
) {
    // A missing key returns without emitting anything, while an empty cached list still emits.
    emit(DataState.Success(repository.sortOptionCache[sortKey] ?: return))
}
