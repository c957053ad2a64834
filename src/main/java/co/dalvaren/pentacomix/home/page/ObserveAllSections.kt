/*
 * Starts one child coroutine per home section observer in the caller's scope, so all eight run
 * concurrently and are cancelled with that scope.
 */
package co.dalvaren.pentacomix.home.page

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.observeAllSections(
    fragment: HomeFragment,
) {
    // launch returns immediately, so the order below only sets start order; no observer waits for
    // another.
    launch { fragment.observeMainBannerState() }
    launch { fragment.observeBannerState() }
    launch { fragment.observeWebtoonDetails() }
    launch { GiftObserver(fragment).observe() }
    launch { AttendanceObserver(fragment).observe() }
    launch { PopupObserver(fragment).observe() }
    launch { fragment.collectMoreState() }
    
    // Collect V3 state (log only, no UI change)
    launch { fragment.collectHomeV3State() }
}
