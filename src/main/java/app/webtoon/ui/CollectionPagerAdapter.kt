/*
 * Supplies two ViewPager2 pages for one of three tab sets chosen by tabType. A value of 0 gives
 * episodes and details, 1 gives recent and subscriptions, and any other value gives charged and
 * used penta history.
 */
package app.webtoon.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import co.dalvaren.pentacomix.library.page.RecentFragment
import co.dalvaren.pentacomix.library.page.SubscriptionFragment
import co.dalvaren.pentacomix.transaction.page.ChargedPentaFragment
import co.dalvaren.pentacomix.transaction.page.UsedPentaFragment
import co.dalvaren.pentacomix.webtoon.page.DetailsFragment
import co.dalvaren.pentacomix.webtoon.page.EpisodesFragment

class CollectionPagerAdapter(
    val tabType: Int,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {
    /**
     * Every tab set has two pages, so createFragment only sees positions 0 and 1.
     */
    override fun getItemCount(): Int = when (tabType) {
        0 -> 2
        1 -> 2
        else -> 2
    }

    /**
     * Builds a new fragment on each call, and any position other than 0 yields the second fragment
     * of the set.
     */
    override fun createFragment(position: Int): Fragment {
        return when (tabType) {
            0 -> if (position == 0) EpisodesFragment() else DetailsFragment()
            1 -> if (position == 0) RecentFragment() else SubscriptionFragment()
            else -> if (position == 0) ChargedPentaFragment() else UsedPentaFragment()
        }
    }
}
