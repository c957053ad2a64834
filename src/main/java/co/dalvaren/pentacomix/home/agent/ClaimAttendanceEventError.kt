/*
 * Turns an exception from the claim-attendance flow into an error DataState through toErrorState,
 * then emits it to the collector.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import kotlinx.coroutines.flow.FlowCollector
import co.dalvaren.pentacomix.common.model.toErrorState

internal suspend fun claimAttendanceEventError(
    collector: FlowCollector<DataState<Boolean>>,
    error: Throwable,
) {
    error.toErrorState(DataState).also { collector.emit(it) }
}
