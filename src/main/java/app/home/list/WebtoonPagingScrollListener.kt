/*
 * Requests the next page of a category grid once it is scrolled to its end. Each sort option has
 * its own pair of controller flags, and both must be false before loading. The page number comes
 * from the loaded item count and controller.bannerCount. The check runs on every scroll callback,
 * and nothing here remembers a request already made.
 */
package app.home.list

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.dalvaren.pentacomix.common.model.enumeration.SortOption
import co.dalvaren.pentacomix.home.page.GeneralCategoryFragment

class WebtoonPagingScrollListener(
    private val fragment: GeneralCategoryFragment
) : RecyclerView.OnScrollListener() {
    
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The cast throws if the RecyclerView uses any other layout manager.
        val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
        val visibleItemCount = gridLayoutManager.childCount
        val totalItemCount = gridLayoutManager.itemCount
        val pastVisibleItems = gridLayoutManager.findFirstVisibleItemPosition()
        
        val sortOption = fragment.sortOption
        
        // sortOption is matched against the enum strings, and any other value loads nothing.
        when (sortOption) {
            SortOption.LAUNCHDATE.toString() -> {
                if (!fragment.controller.isRecentLoaded) {
                    if (!fragment.controller.isFirstLoad) {
                        // This is true once the last item is attached: first visible position 36
                        // plus 4 visible items reaches a total of 40.
                        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                            // findFirstVisibleItemPosition returns -1 when no item is visible, so
                            // an empty grid requests nothing.
                            if (pastVisibleItems >= 0) {
                                // Uses integer division: 40 items with bannerCount 20 give page 3,
                                // and 45 items also give 3; a bannerCount of 0 throws.
                                val page = (totalItemCount / fragment.controller.bannerCount) + 1
                                fragment.controller.getCategoryBySortOption(page, sortOption)
                            }
                        }
                    }
                }
            }
            
            SortOption.PV.toString() -> {
                if (!fragment.controller.isBannerLoaded) {
                    if (!fragment.controller.isGiftLoaded) {
                        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                            if (pastVisibleItems >= 0) {
                                val nextPage = (totalItemCount / fragment.controller.bannerCount) + 1
                                fragment.controller.getCategoryBySortOption(nextPage, sortOption)
                            }
                        }
                    }
                }
            }
            
            SortOption.EDITORPICK.toString() -> {
                if (!fragment.controller.isGenreOptionLoaded) {
                    if (!fragment.controller.isSearching) {
                        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                            if (pastVisibleItems >= 0) {
                                val page = (totalItemCount / fragment.controller.bannerCount) + 1
                                fragment.controller.getCategoryBySortOption(page, sortOption)
                            }
                        }
                    }
                }
            }
        }
    }
}
