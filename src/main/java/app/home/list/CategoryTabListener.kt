/*
 * Turns a tap on a home category tab into controller state and sub-tab visibility. The tab's label
 * is read from its custom view and compared with localized strings. A match sets the category
 * while keeping the controller's current orderType. DAILY sets up weekday tabs opened on today,
 * GENRE sets up genre tabs starting at ROMANCE, and every other category hides both sub-tab rows.
 * Selecting and reselecting run the same steps, so tapping the current tab applies its category
 * again.
 */
package app.home.list

import android.widget.TextView
import app.binding2.CategoryTabBinding
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.CategoryType
import co.dalvaren.pentacomix.common.model.enumeration.GenreType
import co.dalvaren.pentacomix.home.page.HomeFragment
import com.google.android.material.tabs.TabLayout

/**
 * Each branch hides one sub-tab row before setting up the other, so at most one row is set up
 * after a tap.
 */
class CategoryTabListener(private val fragment: HomeFragment) : TabLayout.OnTabSelectedListener {

    /**
     * This body is a copy of onTabSelected; a change to either category mapping must be made in
     * both.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        fragment.updateCategoryTabSelection(tab, true)
        val categoryTab = tab?.customView?.let { CategoryTabBinding.bind(it) }
        // Without a custom view, the text becomes the string "null", which matches no branch, so
        // only the selection styling above takes effect.
        val tabText = (categoryTab?.tabTitle as TextView?)?.text.toString()

        // Matching depends on the displayed label equalling the string resource in the current
        // locale; a label that matches none changes nothing.
        when (tabText) {
            fragment.getString(R.string.new_tab) -> {
                fragment.homeController.setCategoryAndOrder(
                    CategoryType.NEWRELEASE.toString(),
                    fragment.homeController.orderType
                )
                fragment.hideGenreTabs()
                fragment.hideWeekdayTabs()
            }

            fragment.getString(R.string.daily) -> {
                fragment.homeController.setCategoryAndOrder(
                    CategoryType.DAILY.toString(),
                    fragment.homeController.orderType
                )
                fragment.hideGenreTabs()
                fragment.setupWeekdayTabs(fragment.todayWeekdayName())
            }

            fragment.getString(R.string.genre) -> {
                fragment.homeController.setCategoryAndOrder(
                    CategoryType.GENRE.toString(),
                    fragment.homeController.orderType
                )
                fragment.hideWeekdayTabs()
                // Each tap on the genre category restarts the genre tabs at ROMANCE instead of the
                // last genre picked.
                fragment.setupGenreTabs(GenreType.ROMANCE.toString())
            }

            fragment.getString(R.string.popular_only) -> {
                fragment.homeController.setCategoryAndOrder(
                    CategoryType.POPULAR.toString(),
                    fragment.homeController.orderType
                )
                fragment.hideGenreTabs()
                fragment.hideWeekdayTabs()
            }

            fragment.getString(R.string.editors_pick) -> {
                fragment.homeController.setCategoryAndOrder(
                    CategoryType.EDITORPICK.toString(),
                    fragment.homeController.orderType
                )
                fragment.hideGenreTabs()
                fragment.hideWeekdayTabs()

            }
        }

    }

    /**
     * Leaving a tab only clears its selected styling; the category is set by the newly selected
     * tab.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        fragment.updateCategoryTabSelection(tab, false)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Styling is applied before the category changes, so the tab looks selected even when its
        // label matches no branch.
        fragment.updateCategoryTabSelection(tab, true)
        val categoryTab = tab?.customView?.let { CategoryTabBinding.bind(it) }
        val tabText = (categoryTab?.tabTitle as TextView?)?.text.toString()

        when (tabText) {
            fragment.getString(R.string.new_tab) -> {
                fragment.homeController.setCategoryAndOrder(
                    CategoryType.NEWRELEASE.toString(),
                    fragment.homeController.orderType
                )
                fragment.hideGenreTabs()
                fragment.hideWeekdayTabs()
            }

            fragment.getString(R.string.daily) -> {
                fragment.homeController.setCategoryAndOrder(
                    CategoryType.DAILY.toString(),
                    fragment.homeController.orderType
                )
                fragment.hideGenreTabs()
                fragment.setupWeekdayTabs(fragment.todayWeekdayName())
            }

            fragment.getString(R.string.genre) -> {
                fragment.homeController.setCategoryAndOrder(
                    CategoryType.GENRE.toString(),
                    fragment.homeController.orderType
                )
                fragment.hideWeekdayTabs()
                fragment.setupGenreTabs(GenreType.ROMANCE.toString())
            }

            fragment.getString(R.string.popular_only) -> {
                fragment.homeController.setCategoryAndOrder(
                    CategoryType.POPULAR.toString(),
                    fragment.homeController.orderType
                )
                fragment.hideGenreTabs()
                fragment.hideWeekdayTabs()
            }

            fragment.getString(R.string.editors_pick) -> {
                fragment.homeController.setCategoryAndOrder(
                    CategoryType.EDITORPICK.toString(),
                    fragment.homeController.orderType
                )
                fragment.hideGenreTabs()
                fragment.hideWeekdayTabs()

            }
        }
    }
}
