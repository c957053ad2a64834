/*
 * Forwards each popup result as a LayerPopupState event on eventRequests, after the Loading event
 * sent by fetchLayerPopupList.
 */
package co.dalvaren.pentacomix.home.dc

import co.dalvaren.pentacomix.home.controller.*

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.home.model.LayerPopupResponse
import kotlinx.coroutines.flow.FlowCollector

internal class LayerPopupCollector(private val controller: HomeController) : FlowCollector<DataState<Any?>> {
    override suspend fun emit(value: DataState<Any?>) {
        // Each result is emitted, not assigned, so it goes out through eventRequests as a separate
        // event.
        when (value) {
            is DataState.Success -> {
                controller.eventRequests.emit(LayerPopupState.Success(value.data as LayerPopupResponse))
            }
            is DataState.Error -> controller.eventRequests.emit(LayerPopupState.Error(value.message))
        }
    }
}
