/*
 * Asks the view model for the next page of episodes when a downward scroll brings the list within
 * five items of its end. It does so only if the fragment allows appending, more pages remain and
 * no load is already running.
 */
package app.webtoon.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.dalvaren.pentacomix.webtoon.page.EpisodesFragment

class EndlessScrollListener(
    private val fragment: EpisodesFragment,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        if (!fragment.episodesAppendable) return

        if (dy <= 0) return

        val totalItemCount = layoutManager.itemCount
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        // Example: with 40 items the threshold is 35, so showing position 35 or later leads to the
        // page check; currentPage 1 of 3 pages passes because 2 < 3.
        val threshold = totalItemCount - 5
        if (lastVisibleItemPosition >= threshold) {
            if (fragment.webtoonViewModel.currentPage + 1 < fragment.webtoonViewModel.totalPageCount && !fragment.webtoonViewModel.isLoadingMore) {
                fragment.webtoonViewModel.loadMoreEpisodes(fragment.webtoonViewModel.currentEpisode.webtoonId)
            }
        }
    }
}
