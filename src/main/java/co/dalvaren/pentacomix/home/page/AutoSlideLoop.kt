/*
 * Endlessly advances the fragment's view pager with animation every four seconds, skipping a tick
 * while something is pending or the binding is null.
 */
package co.dalvaren.pentacomix.home.page

import kotlinx.coroutines.delay

internal suspend fun HomeFragment.autoSlideLoop(slideCount: Int) {

    while (true) {
        delay(4000L)
        if (!isSomethingPending) {
            binding?.run {
                val currentPosition = viewPager.currentItem
                val nextPos = currentPosition + 1
                // E.g. slideCount 5: item 4 gives nextPos 5, so it wraps to item 0.
                if (nextPos >= slideCount) {
                    viewPager.setCurrentItem(0, true)
                } else {
                    viewPager.setCurrentItem(nextPos, true)
                }
            }
        }
    }
}
