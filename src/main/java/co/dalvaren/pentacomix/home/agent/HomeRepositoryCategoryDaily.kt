/*
 * Replays a cached list from dailyCache as a single success value for the category key.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.library.model.RecentResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DataState<List<RecentResponse>>>.emitCategoryDaily(
    repository: HomeRepository,
    categoryKey: String,
) {
    // A missing key returns with no emission, while an empty cached list still emits.
    emit(DataState.Success(repository.dailyCache[categoryKey] ?: return))
}
