/*
 * Links a RecyclerView's scrolling to a SeekBar and the ScrollController. On each scroll it
 * reports the last visible position plus one as the current page, and it stops once at the halfway
 * item when the controller asks for it. The seek bar moves only when the first visible item
 * changes. When the last visible item changes, images four to six positions further on are
 * preloaded. The controller's pendingIndex and startIndex hold these positions between calls, and
 * stopped keeps the halfway stop from happening twice.
 */
package app.webtoon.ui

import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide

class ScrollSeekBarListener(
    private val controller: ScrollController,
    private val seekBar: SeekBar
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val ctrl = controller
        val adapterListener = ctrl.listener ?: return
        val total = adapterListener.itemCount
        val worthShowing = adapterListener.childCount
        val anchor = adapterListener.findFirstVisibleItemPosition()
        val extent = adapterListener.findLastVisibleItemPosition()

        // report the current page number
        ctrl.onIndexChanged(extent + 1)

        // stop at the midpoint when the controller asks for it
        val victoryPoint = total / 2

        // Example: with 40 items the stop point is 20. Once item 20 or a later one is first on
        // screen, stopped is set, so later scrolls skip this block and leave the seek bar
        // disabled.
        if (anchor >= victoryPoint && ScrollController.isStopRequested(ctrl) && !ctrl.stopped) {
            ctrl.stopped = true

            recyclerView.post(
                DeferredTask(victoryPoint, recyclerView, ctrl, 0)
            )

            seekBar.isEnabled = false
            ctrl.onStart()

        } else if (!ctrl.stopped) seekBar.isEnabled = true

        if (anchor != ctrl.pendingIndex) {
            ctrl.pendingIndex = anchor
            val range = total - worthShowing

            // With 40 items and 5 children, anchor 14 gives 14 * 100 / 35 = 40; when every item
            // fits on screen, range is not positive and progress is left unchanged.
            if (range > 0) seekBar.progress = (anchor * 100 / range)
        }

        if (extent != ctrl.startIndex) {
            ctrl.startIndex = extent

            // preload the images a few positions ahead
            (4..6).forEach { shift ->
                val nextIdx = extent + shift

                // Positions past the end are skipped, and a null URL preloads nothing.
                if (nextIdx < ctrl.adapter.itemCount) {
                    val url = ctrl.adapter.getImageUrl(nextIdx)

                    url?.let {
                        Glide.with(ctrl.binding.episodeRecyclerview)
                            .load(it)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .preload()
                    }
                }
            }
        }
    }
}
