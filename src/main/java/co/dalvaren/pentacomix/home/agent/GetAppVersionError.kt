/*
 * Converts a throwable raised while fetching the app version into an error DataState with
 * toErrorState and emits that state to the collector.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.main.model.AppVersionResponse
import kotlinx.coroutines.flow.FlowCollector
import co.dalvaren.pentacomix.common.model.toErrorState

internal suspend fun getAppVersionError(
    collector: FlowCollector<DataState<AppVersionResponse>>,
    error: Throwable,
) {
    error.toErrorState(DataState).also { collector.emit(it) }
}
