/*
 * Suspends while collecting the controller's userLikeFlow into a ViewedEpisodeCollector for this
 * fragment.
 */
package co.dalvaren.pentacomix.webtoon.page

suspend fun ObserveViewedEpisodes(fragment: WebtoonViewerFragment) {
    fragment.webtoonController.userLikeFlow.collect(ViewedEpisodeCollector(fragment))
}
