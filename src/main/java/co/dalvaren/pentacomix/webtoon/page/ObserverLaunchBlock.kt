/*
 * Starts seven sibling coroutines in the caller's scope so the observers run concurrently. The
 * call returns at once, and the observers are cancelled along with that scope.
 */
package co.dalvaren.pentacomix.webtoon.page

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchObservers(fragment: WebtoonViewerFragment) {
    launch { ObserveEpisodeResults(fragment) }
    launch { ObserveViewedEpisodes(fragment) }
    launch { ObserveWebtoonDetails(fragment) }
    launch { fragment.collectFavoriteState() }
    launch { fragment.collectCommentCount() }
    launch { fragment.collectUnlockState() }
    launch { fragment.collectWatchAdState() }
}
