/*
 * Loads the active layer popups and emits the response body as success, or the HTTP message as an
 * error.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.home.model.LayerPopupResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun HomeRepository.fetchLayerPopupList(
  collector: FlowCollector<DataState<LayerPopupResponse>>,
) {
  val response = remoteDataSource.getPopups("ACTIVE", "100")
  val body = response.body()

  if (response.isSuccessful && body != null) {
    // Mutates each popup in place, so the emitted body carries the joined paths: prefix img/ plus
    // a.png gives img/a.png.
    body.data.map { popup ->
      popup.popupImage = body.fileUrlPrefix + popup.popupImage
    }
    collector.emit(DataState.success(body))
  } else {
    collector.emit(DataState.error<LayerPopupResponse>(response.message()))
  }
}
