/*
 * Suspends, passing each wufwa response to WatchAdStateCollector for this fragment.
 */
package co.dalvaren.pentacomix.webtoon.page

internal suspend fun WebtoonViewerFragment.collectWatchAdState() {
	webtoonController.wufwaResponseFlow.collect(
		WatchAdStateCollector(this)
	)
}
