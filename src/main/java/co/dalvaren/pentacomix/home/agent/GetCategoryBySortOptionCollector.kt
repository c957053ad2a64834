package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits only when the sort option is already cached; otherwise nothing is emitted and no request
 * is made.
 */
internal suspend fun getCategoryBySortOptionCollector(
    repository: HomeRepository,
    collector: FlowCollector<DataState<List<*>>>,
    sortOption: String,
) {
    // Check if data to be passed was already fetched before emitting
    repository.sortOptionCache[sortOption]?.let { categories ->
        collector.emit(DataState.Success(categories))
    }
}
