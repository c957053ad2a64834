/*
 * Runs a looping banner whose first and last pages are extra edge pages. Real pages are 1 through
 * count-2, and the indicator receives positions in that range with count-2 as the total.
 */
package app.home.list

import androidx.viewpager2.widget.ViewPager2

import co.dalvaren.pentacomix.home.page.HomeFragment

class HomeBannerPageListener(
    private val pager: ViewPager2,
    private val count: Int,
    private val fragment: HomeFragment
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (position != 0) {
            if (position < count - 1) {
                fragment.updatePageIndicator(position, count - 2)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            val current = pager.currentItem
            // Example: with count 5, settling on 4 jumps to 1 and settling on 0 jumps to 3, both
            // without animation.
            if (current == count - 1) {
                pager.setCurrentItem(1, false)
            } else if (current == 0) {
                fragment.binding!!.viewPager.setCurrentItem(count - 2, false)
            }
        }
    }
}
