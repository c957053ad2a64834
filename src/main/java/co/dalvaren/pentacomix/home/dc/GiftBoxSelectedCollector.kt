/*
 * Stores a selected gift result in selectedGiftState; errors are dropped, so the state keeps its
 * previous value.
 */
package co.dalvaren.pentacomix.home.dc

import co.dalvaren.pentacomix.home.controller.*
import co.dalvaren.pentacomix.home.model.SelectGiftObj

import co.dalvaren.pentacomix.common.model.DataState
import kotlinx.coroutines.flow.FlowCollector

internal class GiftBoxSelectedCollector(private val controller: HomeController) : FlowCollector<DataState<Any?>> {
    override suspend fun emit(value: DataState<Any?>) {
        // Success data must be a SelectGiftObj or the cast throws.
        when (value) {
            is DataState.Success -> controller.selectedGiftState.value = value.data as SelectGiftObj
            is DataState.Error -> Unit
        }
    }
}
