package app.webtoon.ui

import android.widget.SeekBar
import androidx.viewpager2.widget.ViewPager2

/**
 * Keeps the SeekBar in step with the ViewPager2 pages and stops paging at the
 * midpoint when the controller asks for it.
 */
class PageChangeSeekListener(
    private val controller: ScrollController,
    private val seekBar: SeekBar,

    ) : ViewPager2.OnPageChangeCallback() {

    /**
     * Only page selection drives the seek bar and the midpoint stop.
     */
    override fun onPageScrollStateChanged(state: Int) { /* no-op */
    }

    override fun onPageSelected(position: Int) {
        // calculate the progress var
        val ctrl = controller
        val last = ctrl.adapter.itemCount - 1
        val active = ctrl.binding.viewPager.currentItem
        // Used only as a guard, and is negative when position is past the last page.
        val progress = last - position

        // report the current page number
        ctrl.onIndexChanged(active + 1)

        // stop at the midpoint when the controller asks for it
        val midPoint = last / 2

        // There is no stopped flag, so every selection at or past the midpoint jumps back without
        // animation. With 10 pages, last is 9 and midPoint is 4.
        if (active >= midPoint && ScrollController.isStopRequested(ctrl)) {

            ctrl.binding.viewPager.setCurrentItem(midPoint, false)
            // The jump re-enters this callback with the midpoint, which updates the seek bar.
            if (active != midPoint) return

            seekBar.isEnabled = false
            ctrl.onStart()

        }
        else seekBar.isEnabled = true
        // With last 9 and position 3, progress is 33. last > 0 avoids dividing by zero on a single
        // page.
        if (progress >= 0 && last > 0) seekBar.progress = (position * 100) / last
    }
}
