/*
 * Suspends, passing each transaction result to UnlockStateCollector for this fragment.
 */
package co.dalvaren.pentacomix.webtoon.page

internal suspend fun WebtoonViewerFragment.collectUnlockState() {
	webtoonController.transactionResultFlow.collect(
		UnlockStateCollector(this)
	)
}
