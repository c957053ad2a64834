/*
 * Restores the reading position from a history result. A stored image number n above zero is
 * one-based, so the visible recycler list or view pager moves to index n - 1, for example 5 to 4.
 * Non-success results and a zero number change nothing.
 */
package co.dalvaren.pentacomix.webtoon.page

import android.view.View
import co.dalvaren.pentacomix.webtoon.controller.WebtoonEpisodeHistoryResult
import kotlinx.coroutines.flow.FlowCollector

class ViewedEpisodeCollector(private val fragment: WebtoonViewerFragment) : FlowCollector<WebtoonEpisodeHistoryResult> {

    override suspend fun emit(result: WebtoonEpisodeHistoryResult) {
        with(result) {
            if (this !is WebtoonEpisodeHistoryResult.Success) {
                return
            }

            if(viewedUserWebton.data.imageNumber > 0) {
                val currentIndex = viewedUserWebton.data.imageNumber - 1
                // Both views are checked on their own, so whichever one is visible gets the
                // position.
                if(fragment.binding.episodeRecyclerview.visibility == View.VISIBLE) {
                    fragment.binding.episodeRecyclerview.scrollToPosition(currentIndex)
                }

                if(fragment.binding.viewPager.visibility == View.VISIBLE) {
                    fragment.binding.viewPager.setCurrentItem(currentIndex, false)
                }
            }
        }
    }
}
