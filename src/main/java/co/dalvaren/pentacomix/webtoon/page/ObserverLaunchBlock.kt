package co.dalvaren.pentacomix.webtoon.page

import be.v
import kotlinx.coroutines.launch

/**
 * Each collector gets its own launch, so one suspended collection never holds up the others.
 */
internal fun v.launchObservers(fragment: WebtoonViewerFragment) {
    launch { collectFirst(fragment) }
    launch { collectSecond(fragment) }
    launch { collectThird(fragment) }
    launch { fragment.collectFavoriteState() }
    launch { fragment.collectCommentCount() }
    launch { fragment.collectUnlockState() }
    launch { fragment.collectWatchAdState() }
}
