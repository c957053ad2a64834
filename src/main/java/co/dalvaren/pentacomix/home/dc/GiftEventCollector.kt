/*
 * Writes gift event data from a flow into giftDataState; an Error leaves the previous value in
 * place.
 */
package co.dalvaren.pentacomix.home.dc

import co.dalvaren.pentacomix.home.controller.*
import co.dalvaren.pentacomix.home.model.GiftData

import co.dalvaren.pentacomix.common.model.DataState
import kotlinx.coroutines.flow.FlowCollector

internal class GiftEventCollector(private val controller: HomeController) : FlowCollector<DataState<Any?>> {
    override suspend fun emit(value: DataState<Any?>) {
        // Success data must be GiftData, or the cast throws.
        when (value) {
            is DataState.Success -> controller.giftDataState.value = value.data as GiftData
            is DataState.Error -> Unit
        }
    }
}
