package tabconfig

import app.binding2.CategoryTabBinding
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.home.page.HomeFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Gives each home category tab its custom view and title: new, daily, genre, popular, editor's
 * pick. The first tab starts in the selected style.
 */
class CategoryTabStrategy(private val fragment: HomeFragment, private val kind: Int) :
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val tabBinding = CategoryTabBinding.inflate(fragment.layoutInflater, null, false)
        tabBinding.tabTitle.text = fragment.getString(
            when (position) {
                0 -> R.string.new_tab
                1 -> R.string.daily
                2 -> R.string.genre
                3 -> R.string.popular_only
                else -> R.string.editors_pick
            }
        )
        tab.customView = tabBinding.root
        fragment.updateCategoryTabSelection(tab, position == 0)
    }
}
