/*
 * Maps a tap on a genre sub-tab to a genre in the home controller. The tab's label comes from its
 * custom view and is compared with localized genre strings. Each of the seven matches stores its
 * GenreType and then calls onClickSubCategory. Leaving a tab only removes its styling, and
 * reselecting does nothing.
 */
package app.home.list

import app.binding2.GenreTabBinding
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.GenreType
import co.dalvaren.pentacomix.home.page.HomeFragment
import com.google.android.material.tabs.TabLayout

class GenreTabListener(private val fragment: HomeFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        fragment.updateGenreTabSelection(tab, true)
        val genreTab = tab?.customView?.let { GenreTabBinding.bind(it) }
        // Without a custom view, this yields the string "null", which matches no genre, so only
        // the styling is updated.
        val tabText = genreTab?.genreText?.text.toString()

        when (tabText) {
            fragment.getString(R.string.romance_small) -> {
                // setGenre comes before onClickSubCategory in every branch, so the sub-category
                // handler runs with the new genre already stored.
                fragment.homeController.setGenre(GenreType.ROMANCE.toString())
                fragment.homeController.onClickSubCategory()
            }

            fragment.getString(R.string.action_small) -> {
                fragment.homeController.setGenre(GenreType.ACTION.toString())
                fragment.homeController.onClickSubCategory()
            }

            fragment.getString(R.string.fantasy_small) -> {
                fragment.homeController.setGenre(GenreType.FANTASY.toString())
                fragment.homeController.onClickSubCategory()
            }

            fragment.getString(R.string.martialart_small) -> {
                fragment.homeController.setGenre(GenreType.MARTIALART.toString())
                fragment.homeController.onClickSubCategory()
            }

            fragment.getString(R.string.drama_small) -> {
                fragment.homeController.setGenre(GenreType.DRAMA.toString())
                fragment.homeController.onClickSubCategory()
            }

            fragment.getString(R.string.romance_fantasy_small) -> {
                fragment.homeController.setGenre(GenreType.ROMANCEFANTASY.toString())
                fragment.homeController.onClickSubCategory()
            }

            fragment.getString(R.string.action_fantasy_small) -> {
                fragment.homeController.setGenre(GenreType.ACTIONFANTASY.toString())
                fragment.homeController.onClickSubCategory()
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        fragment.updateGenreTabSelection(tab, false)
    }

    /**
     * Unlike the category listener, tapping the current genre again neither refreshes nor resets
     * anything.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        // No action needed
    }
}
