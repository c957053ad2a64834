/*
 * Loads the next page of a weekday's titles and appends it to the stored daily list. The append
 * happens only when that list is non-empty and its first item's updateCycle equals the requested
 * weekday; otherwise the page is dropped and dailyOptionState stays Loading.
 */
package co.dalvaren.pentacomix.home.dc

import co.dalvaren.pentacomix.home.controller.*

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.library.model.RecentResponse

internal suspend fun HomeController.fetchCategoryByWeekDayForScroll(page: Int, weekdayInt: String) {

    dailyOptionState.value = SubCategoryState.Loading

    val subItems = mutableListOf<RecentResponse>()
    // Copy taken before the request, so the new page is appended to what was stored when loading
    // began.
    subItems.addAll(dailyItemsState.value)

    homeAgent.getCategoryDaily(page, bannerCount, weekdayInt).collect { data ->
        when (data) {
            is DataState.Success -> {
                if (data.data.size < bannerCount) {
                    isDailySubCategoryLoading = true
                }
                // Append the new page only if the current list belongs to the requested weekday
                if (subItems.isNotEmpty() && subItems[0].updateCycle == weekdayInt) {
                    val tempList = mutableListOf<RecentResponse>()
                    // Earlier pages come first: 20 stored items plus a 7-item page give 27.
                    tempList.addAll(subItems + data.data)

                    dailyItemsState.value = mutableListOf<RecentResponse>().apply {
                        addAll(tempList)
                    }

                    dailyOptionState.value = SubCategoryState.SuccessSubCategory(sortByOrder(tempList))
                }
            }
            is DataState.Error -> {
                dailyOptionState.value = SubCategoryState.Error(data.message)
            }
        }
    }
}
