/*
 * Appends one fetched page to the list passed in at construction and publishes the result:
 * genreItemsState gets a fresh mutable copy and genreOptionState an unsorted SuccessSubCategory,
 * while an error publishes SubCategoryState.Error and leaves genreItemsState unchanged.
 */
package co.dalvaren.pentacomix.home.controller

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.library.model.RecentResponse
import kotlinx.coroutines.flow.FlowCollector

class GenreSortOptionCollector(
    val controller: HomeController,
    val items: MutableList<RecentResponse>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (val dataState = value as DataState<MutableList<RecentResponse>>) {
            is DataState.Success -> {
                dataState.data.also {
                    // fewer items than a full page: the last page was reached
                    if (it.size < controller.bannerCount) {
                        // For example, with bannerCount 10 a page of 4 sets isFirstLoad true; a
                        // full page of 10 leaves it as it was.
                        controller.isFirstLoad = true
                    }
                    val data =   items + it
                    controller.genreItemsState.value = data.toMutableList()
                    controller.genreOptionState.value =
                        SubCategoryState.SuccessSubCategory(data)
                }
            }
            is DataState.Error -> {
                controller.genreOptionState.value = SubCategoryState.Error(dataState.message)
            }
        }
    }
}
