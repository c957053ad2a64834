/*
 * Stores each successful attendance result into the controller's attendanceState; error results
 * are ignored, so the previous value stays.
 */
package co.dalvaren.pentacomix.home.controller

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.home.model.AttendanceModel
import kotlinx.coroutines.flow.FlowCollector

class AttendanceEventCollector(val controller: HomeController) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (val dataStat = value as DataState<AttendanceModel>) {
            is DataState.Error -> {
            }
            is DataState.Success -> {
                // Overwrites any earlier attendance model with the newest one.
                controller.attendanceState.value = dataStat.data
            }
        }
    }
}
