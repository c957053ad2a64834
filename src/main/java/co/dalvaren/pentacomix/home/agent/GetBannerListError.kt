package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.home.model.BannerResponse
import kotlinx.coroutines.flow.FlowCollector
import co.dalvaren.pentacomix.common.model.toErrorState

/**
 * Converts a throwable from the banner-list request into an error DataState through toErrorState
 * and emits that state to the collector.
 */
internal suspend fun getBannerListError(
    collector: FlowCollector<DataState<BannerResponse>>,
    error: Throwable,
) {
    error.toErrorState(DataState).also { collector.emit(it) }
}
