/*
 * Appends a fetched rating page to the constructor's items and publishes the result: the combined
 * list goes to ratingItemsState as a new mutable list and to ratingOptionState as an unsorted
 * SuccessSubCategory; errors set only ratingOptionState.
 */
package co.dalvaren.pentacomix.home.controller

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.library.model.RecentResponse
import kotlinx.coroutines.flow.FlowCollector

class RatingSortOptionCollector(
    val controller: HomeController,
    val items: MutableList<RecentResponse>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (val dataState = value as DataState<MutableList<RecentResponse>>) {
            is DataState.Success -> {
                dataState.data.also {
                    // fewer items than a full page: the last page was reached
                    if (it.size < controller.bannerCount) {
                        // Set to true only; this collector never resets it.
                        controller.isGiftLoaded = true
                    }
                    // items + it builds a new list, so the constructor's items stay unmodified.
                    val date = items + it
                    controller.ratingItemsState.value = date.toMutableList()
                    controller.ratingOptionState.value = SubCategoryState.SuccessSubCategory(date)
                }
            }
            is DataState.Error -> {
                controller.ratingOptionState.value = SubCategoryState.Error(dataState.message)
            }
        }
    }
}
