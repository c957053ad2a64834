package co.dalvaren.pentacomix.home.dc

import co.dalvaren.pentacomix.home.controller.*
import co.dalvaren.pentacomix.library.model.RecentResponse

import co.dalvaren.pentacomix.common.model.enumeration.SortOption

/**
 * Only LAUNCHDATE, PV and EDITORPICK are handled; any other sortOption returns without touching
 * any state.
 */
internal suspend fun HomeController.fetchCategoryBySortOption(page: Int, sortOption: String) {

    if (sortOption == SortOption.LAUNCHDATE.toString()) {

        genreOptionState.value = SubCategoryState.Loading
        // page 1 starts the list again, so its end flag is cleared
        if (page == 1) isFirstLoad = false

        val items = mutableListOf<RecentResponse>()
        // The collector gets a copy of the items already shown, so it starts from them rather than
        // from an empty list.
        items.addAll(genreItemsState.value)

        homeAgent.getCategoryBySortOption(page, bannerCount, SortOption.LAUNCHDATE.toString())
            .collect(GenreSortOptionCollector(this, items))
    } else if (sortOption == SortOption.PV.toString()) {

        ratingOptionState.value = SubCategoryState.Loading
        // page 1 starts the list again, so its end flag is cleared
        if (page == 1) isGiftLoaded = false

        val items = mutableListOf<RecentResponse>()
        items.addAll(ratingItemsState.value)

        homeAgent.getCategoryBySortOption(page, bannerCount, "PV")
            .collect(RatingSortOptionCollector(this, items))
    } else if (sortOption == SortOption.EDITORPICK.toString()) {

        weekdayOptionState.value = SubCategoryState.Loading
        // page 1 starts the list again, so its end flag is cleared
        if (page == 1) isSearching = false

        val items = mutableListOf<RecentResponse>()
        items.addAll(weekdayItemsState.value)

        homeAgent.getCategoryBySortOption(page, bannerCount, sortOption)
            .collect(WeekdaySortOptionCollector(this, items))
    }
}
