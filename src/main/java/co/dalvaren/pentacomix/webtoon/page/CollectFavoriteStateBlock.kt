/*
 * Suspends, passing each ad-watch event value to FavoriteStateCollector for this fragment.
 */
package co.dalvaren.pentacomix.webtoon.page

internal suspend fun WebtoonViewerFragment.collectFavoriteState() {
    webtoonController.adWatchEventFlow.collect(
        FavoriteStateCollector(this)
    )
}
