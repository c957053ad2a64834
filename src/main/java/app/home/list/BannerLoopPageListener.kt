/*
 * When a swipe settles on the last page, the pager jumps back to page 0 without animation, so it
 * wraps around; page selection itself triggers nothing.
 */
package app.home.list

import androidx.viewpager2.widget.ViewPager2

class BannerLoopPageListener(
    private val pager: ViewPager2,
    private val pageCount: Int
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            val current = pager.currentItem
            if (current == pageCount - 1) {
                pager.setCurrentItem(0, false)
            }
        }
    }
}
