/*
 * Converts a thrown cause into an error state through toErrorState and emits it on the home flow.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.v3.HomeV3Response
import co.dalvaren.pentacomix.common.model.toErrorState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DataState<HomeV3Response>>.emitHomeV3Error(
    cause: Throwable,
) {
    emit(cause.toErrorState(DataState))
}
