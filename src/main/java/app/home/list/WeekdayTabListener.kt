/*
 * Maps a tap on a weekday sub-tab to a weekday in the home controller. The label is read from the
 * tab's custom view and stored as selectedWeekdayText. It is then matched against the seven
 * localized day names, and each match sets the Weekday and calls onClickSubCategory. Unselecting
 * only restyles the tab, and reselecting does nothing.
 */
package app.home.list

import databinding.WeekdayTabBinding
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.Weekday
import co.dalvaren.pentacomix.home.page.HomeFragment
import com.google.android.material.tabs.TabLayout

class WeekdayTabListener(private val fragment: HomeFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        fragment.updateWeekdayTabSelection(tab, true)
        val weekdayBinding = tab?.customView?.let { WeekdayTabBinding.bind(it) }
        // The text is stored before matching, so a label that matches no day, or "null" when there
        // is no custom view, is still saved as the selected text.
        fragment.homeController.selectedWeekdayText = weekdayBinding?.weekdayText?.text.toString()
        val tabText = weekdayBinding?.weekdayText?.text.toString()

        when (tabText) {
            fragment.getString(R.string.mon) -> {
                // setWeekday runs before onClickSubCategory, so the handler sees the newly chosen
                // day.
                fragment.homeController.setWeekday(Weekday.MONDAY.toString())
                fragment.homeController.onClickSubCategory()
            }

            fragment.getString(R.string.tue) -> {
                fragment.homeController.setWeekday(Weekday.TUESDAY.toString())
                fragment.homeController.onClickSubCategory()
            }

            fragment.getString(R.string.wed) -> {
                fragment.homeController.setWeekday(Weekday.WEDNESDAY.toString())
                fragment.homeController.onClickSubCategory()
            }

            fragment.getString(R.string.thu) -> {
                fragment.homeController.setWeekday(Weekday.THURSDAY.toString())
                fragment.homeController.onClickSubCategory()
            }

            fragment.getString(R.string.fri) -> {
                fragment.homeController.setWeekday(Weekday.FRIDAY.toString())
                fragment.homeController.onClickSubCategory()
            }

            fragment.getString(R.string.sat) -> {
                fragment.homeController.setWeekday(Weekday.SATURDAY.toString())
                fragment.homeController.onClickSubCategory()
            }

            fragment.getString(R.string.sun) -> {
                fragment.homeController.setWeekday(Weekday.SUNDAY.toString())
                fragment.homeController.onClickSubCategory()
            }


        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        fragment.updateWeekdayTabSelection(tab, false)
    }

    /**
     * Tapping the current day again neither stores its text nor calls the controller.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        // No action needed
    }
}
