/*
 * Validates the gift event remotely and emits its data only while it is unconsumed; a failed or
 * bodiless response emits the HTTP message as an error.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.home.model.GiftData
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun HomeRepository.fetchValentineEvent(
  collector: FlowCollector<DataState<GiftData>>,
) {
  val response = remoteDataSource.validateGift()
  val body = response.body()

  if (response.isSuccessful && body != null) {
    // If isConsumed is null or true, nothing at all is emitted.
    if (body.data.isConsumed == false) {
      collector.emit(DataState.Companion.success(body.data))
    }
  } else {
    collector.emit(DataState.Companion.error<GiftData>(response.message()))
  }
}
