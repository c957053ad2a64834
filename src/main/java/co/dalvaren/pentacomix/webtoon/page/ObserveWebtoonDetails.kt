/*
 * Suspends while collecting webtoon detail states into WebtoonDetailsObserver, which ignores them.
 */
package co.dalvaren.pentacomix.webtoon.page

suspend fun ObserveWebtoonDetails(fragment: WebtoonViewerFragment) {
    fragment.webtoonController.webtoonDetailStateRef.collect(WebtoonDetailsObserver)
}
