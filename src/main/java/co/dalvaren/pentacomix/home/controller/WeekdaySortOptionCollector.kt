/*
 * Merges a fetched weekday page after the items supplied at construction, storing the combined
 * list in weekdayItemsState and wrapping it unsorted in SuccessSubCategory for weekdayOptionState;
 * on error only weekdayOptionState changes, to SubCategoryState.Error.
 */
package co.dalvaren.pentacomix.home.controller

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.library.model.RecentResponse
import kotlinx.coroutines.flow.FlowCollector

class WeekdaySortOptionCollector(
    val controller: HomeController,
    val items: MutableList<RecentResponse>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (val dataState = value as DataState<MutableList<RecentResponse>>) {
            is DataState.Success -> {
                dataState.data.also {
                    // fewer items than a full page: the last page was reached
                    if (it.size < controller.bannerCount) {
                        // With bannerCount 10, returning 9 items sets isSearching true; returning
                        // 0 does too.
                        controller.isSearching = true
                    }
                    val data = items + it
                    // toMutableList gives the state its own copy of the merged list.
                    controller.weekdayItemsState.value = data.toMutableList()
                    controller.weekdayOptionState.value =
                        SubCategoryState.SuccessSubCategory(data)
                }
            }
            is DataState.Error -> {
                controller.weekdayOptionState.value = SubCategoryState.Error(dataState.message)
            }
        }
    }
}
