package co.dalvaren.pentacomix.home.dc

import co.dalvaren.pentacomix.common.model.enumeration.SortOption

/**
 * Only LAUNCHDATE, PV and EDITORPICK are handled; any other sortOption returns without touching
 * any state.
 */
internal suspend fun HomeController.fetchCategoryBySortOption(page: Int, sortOption: String) {

    if (sortOption == SortOption.LAUNCHDATE.toString()) {

        genreOptionState.value = HomeUiState.Loading

        val items = mutableListOf<HomeSubCategoryResponse>()
        // The collector gets a copy of the items already shown, so it starts from them rather than
        // from an empty list.
        items.addAll(genreItemsState.value)

        homeAgent.getCategoryBySortOption(page, BANNER_COUNT, SortOption.LAUNCHDATE.toString())
            .collect(LaunchDateCollector(this, items))
    } else if (sortOption == SortOption.PV.toString()) {

        ratingOptionState.value = HomeUiState.Loading

        val items = mutableListOf<HomeSubCategoryResponse>()
        items.addAll(ratingItemsState.value)

        homeAgent.getCategoryBySortOption(page, BANNER_COUNT, "PV")
            .collect(PvCollector(this, items))
    } else if (sortOption == SortOption.EDITORPICK.toString()) {

        weekdayOptionState.value = HomeUiState.Loading

        val items = mutableListOf<HomeSubCategoryResponse>()
        items.addAll(weekdayItemsState.value)

        homeAgent.getCategoryBySortOption(page, BANNER_COUNT, sortOption)
            .collect(EditorPickCollector(this, items))
    }
}
