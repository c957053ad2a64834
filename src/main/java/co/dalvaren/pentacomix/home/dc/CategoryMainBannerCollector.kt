/*
 * Turns each banner result from a flow into mainBannerState, success or error.
 */
package co.dalvaren.pentacomix.home.dc

import co.dalvaren.pentacomix.home.controller.*

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.home.model.BannerResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryMainBannerCollector(private val controller: HomeController) : FlowCollector<DataState<Any?>> {
    override suspend fun emit(value: DataState<Any?>) {
        // A Success whose data is not a BannerResponse throws ClassCastException out of emit,
        // ending the collect.
        when (value) {
            is DataState.Success -> controller.mainBannerState.value = BannerState.Success(value.data as BannerResponse)
            is DataState.Error -> controller.mainBannerState.value = BannerState.Error(value.message)
        }
    }
}
