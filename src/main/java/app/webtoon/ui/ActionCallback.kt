package app.webtoon.ui

import co.dalvaren.pentacomix.webtoon.model.CommentData
import co.dalvaren.pentacomix.webtoon.page.CommentsFragment
import co.dalvaren.pentacomix.home.page.WebtoonSearchFragment
import entity.SearchHistoryEntity

/**
 * A callback handed to adapters; kind picks what it does with the row's value: 0 keeps the
 * comment to delete on CommentsFragment and shows its delete sheet; 3 is the delete button of a
 * search-history row, which removes that entry from the device's history.
 */
class ActionCallback(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as CommentsFragment
                fragment.commentData = value as CommentData
                fragment.bottomSheetDialog?.show()
            }
            3 -> (target as WebtoonSearchFragment).homeController.deleteSearchQueryFromLocal((value as SearchHistoryEntity).id)
        }
    }
}
