/*
 * Runs the same four-second auto-advance on a passed-in ViewPager2, so no binding lookup is needed
 * and it stops only when cancelled.
 */
package co.dalvaren.pentacomix.home.page

import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.delay

internal suspend fun HomeFragment.autoSlidePopupLayer(
    pager: ViewPager2,
    pageCount: Int,
) {
    
    while (true) {
        // Wait for the specified duration
        delay(4000L)
        
        // Only slide if there's nothing pending
        
        if (!isSomethingPending) {
            val currentPos = pager.currentItem
            val nextPos = currentPos + 1
            
            // With pageCount 3 and item 2 showing, nextPos is 3, so the pager wraps to 0; a
            // pageCount of zero always lands on 0.
            if (nextPos >= pageCount) {
                pager.setCurrentItem(0, true)
            } else {
                pager.setCurrentItem(nextPos, true)
            }
        }
    }
}
