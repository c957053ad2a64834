/*
 * Scroll listener that asks a SubTabCategoryFragment's view model for the next page when the
 * grid's last item comes into view. It does so only for the daily and genre sort options. The view
 * model supplies the loading and loaded flags, the page size (bannerCount) and the weekday or
 * genre filter. Any other sort option never triggers a load.
 */
package app.home.list

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.dalvaren.pentacomix.common.model.enumeration.SortOption
import co.dalvaren.pentacomix.home.page.SubTabCategoryFragment

class PagingScrollListener (private val fragment: SubTabCategoryFragment) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Throws ClassCastException unless the RecyclerView uses a GridLayoutManager or a subclass
        // of it.
        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
        val sortOption = fragment.sortOption

        if (sortOption == SortOption.DAILY.toString()) {
            //daily
            val isDailySubCategoryLoaded =
                fragment.viewModel.isDailySubCategoryLoaded
            // A load starts only when no request is in flight, the category is not fully loaded,
            // and the first visible position plus the visible count reaches the total. The >= 0
            // check skips the -1 that findFirstVisibleItemPosition returns when nothing is laid
            // out.
            if (!fragment.viewModel.isDailySubCategoryLoading && !isDailySubCategoryLoaded) if (visibleItemCount + pastVisibleItems >= totalItemCount
                && pastVisibleItems >= 0
            ) {
                // Integer division gives the page count already held: 40 items with bannerCount 20
                // is page 2, so page 3 is requested. A bannerCount of 0 throws
                // ArithmeticException.
                val pageNumber = totalItemCount / fragment.viewModel.bannerCount
                val nextPage = pageNumber + 1
                //load more items
                fragment.viewModel.getCategoryByWeekDayForScroll(nextPage, fragment.viewModel.weekday)
            }
        } else if (sortOption == SortOption.GENRE.toString()) {
            //genre
            val isGenreSubCategoryLoaded =
                fragment.viewModel.isGenreSubCategoryLoaded

            if (!fragment.viewModel.isGenreSubCategoryLoading && !isGenreSubCategoryLoaded) if (visibleItemCount + pastVisibleItems >= totalItemCount
                && pastVisibleItems >= 0
            ) {
                val pageNumber = totalItemCount / fragment.viewModel.bannerCount
                val nextPage = pageNumber + 1
                //load more items
                fragment.viewModel.getCategoryByGenreForScroll(nextPage, fragment.viewModel.genre)
            }
        }

    }
}
