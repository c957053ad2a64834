/*
 * Mirrors the time-sort handler with likes as the primary key. Code 0 reorders the adapter's
 * comment list, refreshes it and highlights the like-sort button. Any other code only dismisses
 * the fragment's bottom sheet.
 */
package app.webtoon.ui

import android.view.View
import co.dalvaren.pentacomix.webtoon.model.CommentData
import co.dalvaren.pentacomix.webtoon.page.CommentsFragment

class CommentSortListener(private val fragment: CommentsFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0-> {
                // The comparator parses likeCount with toInt, so a non-numeric count throws during
                // the sort.
                fragment.commentAdapter.commentList.apply {
                    // Most likes first, then newest; sortedWith builds a copy,
                    // so clearing the backing list below loses nothing.
                    val newList = sortedWith(
                        compareByDescending<CommentData> { it.likeCount.toInt() }
                            .thenByDescending { getDateFromString(it.createTime) }
                    )
                    clear()
                    addAll(newList)
                    fragment.commentAdapter.notifyDataSetChanged()}
                fragment.updateSortByLikeStyle(true)
                fragment.updateSortByTimeStyle(false)
            }
            else -> fragment.bottomSheetDialog?.dismiss()
        }
    }
}
