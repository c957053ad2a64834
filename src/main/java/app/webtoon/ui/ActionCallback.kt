package app.webtoon.ui

import co.dalvaren.pentacomix.home.page.WebtoonSearchFragment
import entity.SearchHistoryEntity

/**
 * The delete button of a search-history row: removes that entry from the device's history.
 */
class ActionCallback(private val fragment: WebtoonSearchFragment) : (SearchHistoryEntity) -> Unit {
    override fun invoke(entity: SearchHistoryEntity) {
        fragment.homeController.deleteSearchQueryFromLocal(entity.id)
    }
}
