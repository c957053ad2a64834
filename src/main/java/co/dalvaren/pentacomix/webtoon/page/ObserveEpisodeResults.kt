/*
 * Suspends while collecting episode-detail states into an EpisodeResultCollector bound to this
 * fragment.
 */
package co.dalvaren.pentacomix.webtoon.page

suspend fun ObserveEpisodeResults(fragment: WebtoonViewerFragment) {
    fragment.webtoonController.episodeDetailsStateRef.collect(EpisodeResultCollector(fragment))
}
