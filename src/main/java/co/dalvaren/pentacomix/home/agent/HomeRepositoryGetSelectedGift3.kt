/*
 * Turns a thrown cause into an error DataState with toErrorState and emits it on the selected gift
 * collector.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.home.model.SelectGiftObj
import co.dalvaren.pentacomix.common.model.toErrorState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun handleSelectedGiftError(
  collector: FlowCollector<DataState<SelectGiftObj>>,
  cause: Throwable,
) {
  collector.emit(cause.toErrorState(DataState))
}
