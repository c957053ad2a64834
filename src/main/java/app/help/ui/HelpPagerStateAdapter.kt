/*
 * Supplies the two pages of a ViewPager2: pageType 0 gives a help page and a feedback page, and
 * any other pageType gives the purchase and join pages.
 */
package app.help.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import co.dalvaren.pentacomix.help.page.FeedbackPagerFragment
import co.dalvaren.pentacomix.help.page.HelpPagerFragment
import co.dalvaren.pentacomix.transaction.page.JoinPentaFragment
import co.dalvaren.pentacomix.transaction.page.PurchasePentaFragment

internal class HelpPagerStateAdapter(private val pageType: Int, fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return when (pageType) {
            // Every pageType yields 2, so createFragment only ever sees positions 0 and 1.
            0 -> 2
            else ->2 }
    }

    override fun createFragment(position: Int): Fragment {
        return when (pageType) {
            0 -> {
                // Any position other than 0 falls to the second page; each call builds a new
                // fragment.
                if (position == 0) {
                    HelpPagerFragment()
                } else {
                    FeedbackPagerFragment()
                }
            }
            else -> {
                if (position == 0) {
                    PurchasePentaFragment()
                } else {
                    JoinPentaFragment()
                }
            }
        }


    }

}
