package co.dalvaren.pentacomix.home.dc

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.library.model.RecentResponse

internal suspend fun HomeController.fetchCategoryByWeekDay(page: Int, weekdayInt: String) {

    homeAgent.getCategoryDaily(page, BANNER_COUNT, weekdayInt).collect { data ->
        when (data) {
            is DataState.Success -> {
                // A page shorter than BANNER_COUNT sets isDailySubCategoryLoading; it is never
                // reset here.
                if (data.data.size < BANNER_COUNT) {
                    isDailySubCategoryLoading = true
                }
                // This replaces the daily list with the fetched page instead of appending to it.
                dailyItemsState.value = mutableListOf<RecentResponse>().apply { addAll(data.data) }
                dailyOptionState.value = HomeUiState.Success(sortByOrder(data.data))
            }
            is DataState.Error -> {
                dailyOptionState.value = HomeUiState.Error(data.message)
            }
        }
    }
}
