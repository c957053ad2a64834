/*
 * Maps the result of an attendance claim to giftBoxNumberState: any success stores the
 * controller's SUCCESS constant and any error its ERROR constant.
 */
package co.dalvaren.pentacomix.home.controller

import co.dalvaren.pentacomix.common.model.DataState
import kotlinx.coroutines.flow.FlowCollector

class ClaimAttendanceCollector(val controller: HomeController) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (val dataState = value as DataState<Boolean>) {
            is DataState.Success -> {
                // The Boolean payload itself is not read.
                controller.giftBoxNumberState.value = controller.SUCCESS
            }
            is DataState.Error -> {
                controller.giftBoxNumberState.value = controller.ERROR
            }
        }
    }
}
