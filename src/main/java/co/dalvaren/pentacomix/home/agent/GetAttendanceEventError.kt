/*
 * Converts a throwable from the attendance-status request into an error DataState through
 * toErrorState and emits that state to the collector.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.home.model.AttendanceModel
import kotlinx.coroutines.flow.FlowCollector
import co.dalvaren.pentacomix.common.model.toErrorState

internal suspend fun getAttendanceEventError(
    collector: FlowCollector<DataState<AttendanceModel>>,
    error: Throwable,
) {
    error.toErrorState(DataState).also { collector.emit(it) }
}
