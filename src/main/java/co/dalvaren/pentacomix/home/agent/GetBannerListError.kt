package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.home.model.BannerResponse
import kotlinx.coroutines.flow.FlowCollector
import util.toErrorState

internal suspend fun getBannerListError(
    collector: FlowCollector<DataState<BannerResponse>>,
    error: Throwable,
) {
    // A thrown banner request failure is emitted to the collector as an error state.
    toErrorState(error, DataState).also { collector.emit(it) }
}
