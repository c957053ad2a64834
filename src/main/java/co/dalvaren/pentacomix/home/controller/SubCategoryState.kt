/*
 * Closed set of sub category states, where NewSubCategoryLoading marks a reload started by a click
 * and both SuccessSubCategory and Success carry entry lists.
 */
package co.dalvaren.pentacomix.home.controller

import co.dalvaren.pentacomix.library.model.RecentResponse

sealed class SubCategoryState {
    data object Loading : SubCategoryState()
    data class SuccessSubCategory(val recentResponse: List<RecentResponse>) :
        SubCategoryState()

    data class Error(val error: String) : SubCategoryState()
    data object EmptyState : SubCategoryState()
    data class Success(val recentResponse: List<RecentResponse>) : SubCategoryState()
    data object NewSubCategoryLoading : SubCategoryState()
}
