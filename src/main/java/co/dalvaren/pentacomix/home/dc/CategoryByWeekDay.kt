/*
 * Loads one page of a weekday's titles and replaces, rather than extends, the stored daily list,
 * then publishes it through dailyOptionState.
 */
package co.dalvaren.pentacomix.home.dc

import co.dalvaren.pentacomix.home.controller.*

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.library.model.RecentResponse

internal suspend fun HomeController.fetchCategoryByWeekDay(page: Int, weekdayInt: String) {

    homeAgent.getCategoryDaily(page, bannerCount, weekdayInt).collect { data ->
        when (data) {
            is DataState.Success -> {
                // A page shorter than bannerCount sets isDailySubCategoryLoading; it is never
                // reset here.
                if (data.data.size < bannerCount) {
                    isDailySubCategoryLoading = true
                }
                dailyItemsState.value = mutableListOf<RecentResponse>().apply { addAll(data.data) }
                // Only the copy given to the UI passes through sortByOrder; dailyItemsState keeps
                // the order as received.
                dailyOptionState.value = SubCategoryState.SuccessSubCategory(sortByOrder(data.data))
            }
            is DataState.Error -> {
                dailyOptionState.value = SubCategoryState.Error(data.message)
            }
        }
    }
}
