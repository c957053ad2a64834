/*
 * Turns a thrown cause into an error DataState with toErrorState and emits it on the gift data
 * collector.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.home.model.GiftData
import co.dalvaren.pentacomix.common.model.toErrorState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun handleValentineEventError(
  collector: FlowCollector<DataState<GiftData>>,
  cause: Throwable,
) {
  collector.emit(cause.toErrorState(DataState))
}
