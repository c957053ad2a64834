package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.main.model.AppVersionResponse
import kotlinx.coroutines.flow.FlowCollector
import util.toErrorState

internal suspend fun getAppVersionError(
    collector: FlowCollector<DataState<AppVersionResponse>>,
    error: Throwable,
) {
    // Exceptions from the version request become an emitted error state for the caller.
    toErrorState(error, DataState).also { collector.emit(it) }
}
