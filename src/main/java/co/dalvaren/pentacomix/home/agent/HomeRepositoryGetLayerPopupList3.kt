/*
 * Turns a thrown cause into an error DataState with toErrorState and emits it on the layer popup
 * list collector.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.home.model.LayerPopupResponse
import co.dalvaren.pentacomix.common.model.toErrorState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun handleLayerPopupListError(
  collector: FlowCollector<DataState<LayerPopupResponse>>,
  cause: Throwable,
) {
  collector.emit(cause.toErrorState(DataState))
}
