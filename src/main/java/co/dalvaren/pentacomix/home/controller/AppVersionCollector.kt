/*
 * Forwards each successful app-version response from the flow to the controller's scrollEvents;
 * error results change nothing.
 */
package co.dalvaren.pentacomix.home.controller

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.main.model.AppVersionResponse
import kotlinx.coroutines.flow.FlowCollector

class AppVersionCollector(val controller: HomeController) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only the DataState class is checked at runtime; any other value throws
        // ClassCastException.
        when (val dataState = value as DataState<AppVersionResponse>) {
            is DataState.Success -> {
                dataState.data.also {
                    controller.scrollEvents.emit(it)
                }
            }
            is DataState.Error -> {
            }
        }
    }
}
