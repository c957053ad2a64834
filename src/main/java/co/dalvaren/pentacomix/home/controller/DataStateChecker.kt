package co.dalvaren.pentacomix.home.controller

import co.dalvaren.pentacomix.common.model.DataState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collecting a flow into this runs it only for its side effects.
 */
object DataStateChecker : FlowCollector<DataState<*>> {
    // The outcome of sending the token is not used.
    override suspend fun emit(value: DataState<*>) {
        when (value) {
            is DataState.Error -> {
            }

            is DataState.Success -> {
            }
        }
    }
}
