/*
 * Selects the gift with the given id remotely, and emits the body's data as success or the HTTP
 * message as an error.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.home.model.SelectGiftObj
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun HomeRepository.fetchSelectedGift(
  collector: FlowCollector<DataState<SelectGiftObj>>,
  selectedGiftId: String,
) {
  val response = remoteDataSource.selectGift(selectedGiftId)
  val body = response.body()

  // A successful status whose body is null still takes the error branch.
  if (response.isSuccessful && body != null) {
    collector.emit(DataState.Companion.success(body.data))
  } else {
    collector.emit(DataState.Companion.error<SelectGiftObj>(response.message()))
  }
}
