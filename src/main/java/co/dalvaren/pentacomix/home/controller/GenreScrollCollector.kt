package co.dalvaren.pentacomix.home.controller

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.library.model.RecentResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Appends one page of genre results to the list copied before the request. When nothing is
 * appended, popularityOptionState keeps the Loading value the fetcher set.
 */
class GenreScrollCollector(
    val controller: HomeController,
    val items: MutableList<RecentResponse>,
    val genre: String
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (val dataState = value as DataState<List<RecentResponse>>) {
            is DataState.Success -> {
                dataState.data.also {
                    // fewer items than a full page: the last page was reached
                    if (it.size < controller.bannerCount) {
                        controller.isGenreSubCategoryLoading = true

                    }
                    // only append when the loaded items still belong to the requested genre
                    if(items.isNotEmpty() && items[0].genre == genre){
                        // Example: 20 earlier items plus a 7-item page give 27, which are then
                        // sorted.
                        val data = items + it
                        controller.popularityItemsState.value = data.toMutableList()
                        controller.popularityOptionState.value =
                            SubCategoryState.SuccessSubCategory(controller.sortByOrder(data))
                    }

                }
            }
            is DataState.Error -> {
                controller.popularityOptionState.value = SubCategoryState.Error(dataState.message)
            }
        }
    }
}
