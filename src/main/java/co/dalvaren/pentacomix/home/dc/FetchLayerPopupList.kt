/*
 * Signals Loading on eventRequests, then lets LayerPopupCollector emit the result there.
 */
package co.dalvaren.pentacomix.home.dc

import co.dalvaren.pentacomix.home.controller.*

internal suspend fun HomeController.fetchLayerPopupList() {

    eventRequests.emit(LayerPopupState.Loading)

    homeAgent.getLayerPopupList().collect(LayerPopupCollector(this))
}
