package app.webtoon.ui

import co.dalvaren.pentacomix.webtoon.model.CommentData
import co.dalvaren.pentacomix.webtoon.page.CommentsFragment

/**
 * A callback handed to adapters; kind picks what it does with the row's value: 0 keeps the
 * comment to delete on CommentsFragment and shows its delete sheet.
 */
class ActionCallback(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as CommentsFragment
                fragment.commentData = value as CommentData
                fragment.bottomSheetDialog?.show()
            }
        }
    }
}
