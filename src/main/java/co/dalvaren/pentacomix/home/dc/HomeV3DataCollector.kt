/*
 * Maps each home result from a flow onto homeV3State, the latest emission replacing the previous
 * state.
 */
package co.dalvaren.pentacomix.home.dc

import co.dalvaren.pentacomix.home.controller.*

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.v3.HomeV3Response
import kotlinx.coroutines.flow.FlowCollector

internal class HomeV3DataCollector(private val controller: HomeController) : FlowCollector<DataState<Any?>> {
    override suspend fun emit(value: DataState<Any?>) {
        // Success data must be a HomeV3Response, else the cast throws ClassCastException.
        when (value) {
            is DataState.Success -> controller.homeV3State.value = HomeV3State.Success(value.data as HomeV3Response)
            is DataState.Error -> controller.homeV3State.value = HomeV3State.Error(value.message)
        }
    }
}
