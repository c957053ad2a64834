/*
 * Fetches the attendance status and emits its data as success only while it is not yet consumed; a
 * failed or bodiless response emits an error.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.home.model.AttendanceModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun getAttendanceEventCollector(
    repository: HomeRepository,
    collector: FlowCollector<DataState<AttendanceModel>>,
) {
    val response = repository.remoteDataSource.getAttendanceStatus()
    when {
        response.raw().isSuccessful && response.body() != null -> {
            // If attendance is already consumed, nothing is emitted, so the collector gets no
            // value at all.
            if (!response.body()!!.data.isConsumed) {
                collector.emit(DataState.success(response.body()!!.data))
            }
        }

        else -> collector.emit(DataState.error(response.message()))
    }
}
