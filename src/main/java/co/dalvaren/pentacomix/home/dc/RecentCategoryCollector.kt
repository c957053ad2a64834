/*
 * Puts each recent category result into recentCategoryState as SuccessRecent or Error.
 */
package co.dalvaren.pentacomix.home.dc

import co.dalvaren.pentacomix.home.controller.*

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.library.model.RecentResponse
import kotlinx.coroutines.flow.FlowCollector

internal class RecentCategoryCollector(private val controller: HomeController) : FlowCollector<DataState<Any?>> {
    override suspend fun emit(value: DataState<Any?>) {
        // The cast checks only for a List, since element types are erased; a wrong element type
        // fails later, where an item is read.
        when (value) {
            is DataState.Success -> controller.recentCategoryState.value =
                RecentState.SuccessRecent(value.data as List<RecentResponse>)
            is DataState.Error -> controller.recentCategoryState.value = RecentState.Error(value.message)
        }
    }
}
