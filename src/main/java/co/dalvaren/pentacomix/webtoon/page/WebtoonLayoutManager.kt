/*
 * Sets the pace of smooth scrolls in a vertical list from the owning viewer fragment. The layout
 * manager starts its own scroller, which reads the fragment's scroll controller whenever scroll
 * timing is computed.
 */
package co.dalvaren.pentacomix.webtoon.page

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class WebtoonLayoutManager(private val fragment: WebtoonViewerFragment) :
    LinearLayoutManager(fragment.context) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        startSmoothScroll(WebtoonSmoothScroller(fragment, fragment.requireContext()).apply {
            targetPosition = position
        })
    }

    class WebtoonSmoothScroller(
        private val fragment: WebtoonViewerFragment,
        context: Context
    ) : LinearSmoothScroller(context) {

        // Scroll speed is taken from the viewer's scroll controller and scaled by screen density
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // The result is milliseconds per pixel, so a larger speed scrolls slower; for example,
            // speed 80 at 320 dpi gives 0.25 ms per pixel.
            return fragment.scrollController.speed / displayMetrics.densityDpi.toFloat()
        }
    }
}
