/*
 * Converts a thrown cause into an error state through toErrorState and emits it as the detail
 * flow's only value.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.library.model.RecentResponse
import co.dalvaren.pentacomix.common.model.toErrorState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DataState<List<RecentResponse>>>.emitDetailsByCategoryError(
    cause: Throwable,
) {
    emit(cause.toErrorState(DataState))
}
