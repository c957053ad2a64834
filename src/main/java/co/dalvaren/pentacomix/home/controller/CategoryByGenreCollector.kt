/*
 * Handles a genre page whose results replace the current list: a success stores the page in
 * popularityItemsState and publishes it sorted by sortByOrder as SuccessSubCategory, while an
 * error publishes SubCategoryState.Error with its message.
 */
package co.dalvaren.pentacomix.home.controller

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.library.model.RecentResponse
import kotlinx.coroutines.flow.FlowCollector

class CategoryByGenreCollector(val controller: HomeController) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (val dataState = value as DataState<List<RecentResponse>>) {
            is DataState.Success -> {
                dataState.data.also {
                    // fewer items than a full page: the last page was reached
                    if (it.size < controller.bannerCount) {
                        // For example, with bannerCount 20 a page of 7 items sets the flag; a page
                        // of exactly 20 leaves it as it was.
                        controller.isGenreSubCategoryLoading = true

                    }
                    // Replaces rather than appends, unlike GenreScrollCollector.
                    controller.popularityItemsState.value = it.toMutableList()
                    controller.popularityOptionState.value =
                        SubCategoryState.SuccessSubCategory(controller.sortByOrder(it))
                }
            }
            is DataState.Error -> {
                controller.popularityOptionState.value = SubCategoryState.Error(dataState.message)
            }
        }
    }
}
