/*
 * Click handler passed as a function. Type 0 takes a SearchHistoryEntity, puts its query in the
 * search box with the cursor at the end and searches it. Other types take a RecentResponse: its
 * name is saved to history unless a typed search is active, then it is converted with toDataModel
 * and navigated to.
 */
package app.home.list

import entity.SearchHistoryEntity
import androidx.navigation.fragment.NavHostFragment
import co.dalvaren.pentacomix.home.page.WebtoonSearchFragment
import co.dalvaren.pentacomix.library.model.RecentResponse
import co.dalvaren.pentacomix.library.model.toDataModel

class WebtoonSearchCallback(
    private val fragment: WebtoonSearchFragment,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
            when (type) {
                0 -> {
                    // The cast throws if a type 0 callback receives anything but a
                    // SearchHistoryEntity.
                    val historyName = (p1 as SearchHistoryEntity).query
                    fragment.binding.searchEditText.setText(historyName)
                    fragment.binding.searchEditText.setSelection(fragment.binding.searchEditText.text.length
                    )
                    fragment.homeController.search(historyName)
                }
                else -> {
                    // A null argument does nothing, and a non-null argument of another type throws
                    // on the cast.
                    if (p1 as RecentResponse? != null) {
                        if (!fragment.isSearching) {
                            fragment.homeController.saveToLocal(p1.webtoonName)
                        }
                        val webtoonIntent = p1.toDataModel()
                        ActionWebtoonSearchFragmentToWebtoonMain(
                            webtoonIntent
                        ).run {
                            NavHostFragment.findNavController(fragment).navigate(this)
                        }
                    }
                }
            }
    }
}
