/*
 * Suspends, passing each comment result to CommentCountCollector for this fragment.
 */
package co.dalvaren.pentacomix.webtoon.page

internal suspend fun WebtoonViewerFragment.collectCommentCount() {
    webtoonController.commentsStateRef.collect(CommentCountCollector(this))
}
