/*
 * Handles clicks on the comments screen by action code. Code 0 re-sorts the adapter's list in
 * place by date, then likes, and swaps the sort buttons' styles. Any other code deletes the
 * fragment's selected comment, if one is set, and closes the bottom sheet.
 */
package app.webtoon.ui

import android.view.View
import co.dalvaren.pentacomix.webtoon.model.CommentData
import co.dalvaren.pentacomix.webtoon.page.CommentsFragment

class CommentActionListener(
    private val fragment: CommentsFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.commentAdapter.commentList.apply {
                    // Newest first, ties broken by likes; the sorted copy is taken
                    // before the list is cleared.
                    val newList = sortedWith(
                        compareByDescending<CommentData> { getDateFromString(it.createTime) }
                            .thenByDescending { it.likeCount.toInt() }
                    )
                    clear()
                    addAll(newList)
                    // A full refresh is used because every position may have moved.
                    fragment.commentAdapter.notifyDataSetChanged()
                }

                fragment.updateSortByTimeStyle(true)
                fragment.updateSortByLikeStyle(false)
            }
            else -> {
                fragment.commentData?.let { fragment.webtoonController.deleteComment(it.commentId) }
                fragment.bottomSheetDialog?.dismiss()
            }
        }
    }
}
