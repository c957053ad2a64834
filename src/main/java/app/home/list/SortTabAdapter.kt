/*
 * ViewPager2 adapter with five fixed tabs. Each tab is a new fragment whose arguments carry one
 * sort option under sortOptionKey: LAUNCHDATE, DAILY, GENRE, PV and EDITORPICK at positions 0 to
 * 4. DAILY and GENRE use SubTabCategoryFragment; the rest use GeneralCategoryFragment.
 */
package app.home.list

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import co.dalvaren.pentacomix.common.model.enumeration.SortOption
import co.dalvaren.pentacomix.home.page.GeneralCategoryFragment
import co.dalvaren.pentacomix.home.page.SubTabCategoryFragment

class SortTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        // Must match the branches of createFragment; position 4 and anything above it reach the
        // else branch.
        return 5
    }

    /**
     * FragmentStateAdapter may call this again to rebuild a page. The sort option therefore
     * travels in arguments, which survive fragment recreation.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 ->
                GeneralCategoryFragment().apply {
                    arguments = Bundle().apply {
                        putString(sortOptionKey, SortOption.LAUNCHDATE.toString())
                    }
                }
            1 ->
                SubTabCategoryFragment().apply {
                    arguments = Bundle().apply {
                        putString(sortOptionKey, SortOption.DAILY.toString())
                    }
                }
            2 ->
                SubTabCategoryFragment().apply {
                    arguments = Bundle().apply {
                        putString(sortOptionKey, SortOption.GENRE.toString())
                    }
                }
            3 ->
                GeneralCategoryFragment().apply {
                    arguments = Bundle().apply {
                        putString(sortOptionKey, SortOption.PV.toString())
                    }
                }
            else ->
                GeneralCategoryFragment().apply {
                    arguments = Bundle().apply {
                        putString(sortOptionKey, SortOption.EDITORPICK.toString())
                    }
                }
        }
    }
}
