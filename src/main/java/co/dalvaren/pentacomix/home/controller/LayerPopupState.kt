/*
 * Closed set of layer popup load states: loading, a loaded popup response, an error message, or
 * empty.
 */
package co.dalvaren.pentacomix.home.controller

import co.dalvaren.pentacomix.home.model.LayerPopupResponse

sealed class LayerPopupState {
    object Loading : LayerPopupState()
    data class Success(val layerPopupResponse: LayerPopupResponse) :
        LayerPopupState()

    data class Error(val error: String) : LayerPopupState()
    object Empty : LayerPopupState()
}
