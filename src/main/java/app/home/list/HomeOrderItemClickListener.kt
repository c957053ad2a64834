/*
 * Reacts to a list tap by a type code. Code 0 treats the fragment as HomeFragment and closes the
 * order sheet. If the tapped text equals the localized recent, popularity or average string, it
 * stores the matching OrderType string in homeController.orderType and then calls
 * showSubCategoryTab. Any other code makes MyProfileFragment check for changes.
 */
package app.home.list

import android.view.View
import android.widget.AdapterView

import androidx.fragment.app.Fragment

import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.OrderType
import co.dalvaren.pentacomix.home.page.HomeFragment
import co.dalvaren.pentacomix.profile.page.MyProfileFragment

class HomeOrderItemClickListener(
    private val type: Int,
    private val fragment: Fragment
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (type) {
            0 -> {
                // The item is compared by its toString text, and parent must be non-null or this
                // line throws.
                val item = parent!!.getItemAtPosition(position).toString()
                with(fragment as HomeFragment) {
                    orderTypeBottomSheet?.dismiss()
                    // Text that matches none of the three strings only closes the sheet.
                    when {
                        item == getString(R.string.recent) -> {
                            homeController.orderType = OrderType.RECENT.toString()
                            homeController.showSubCategoryTab()
                        }
                        item == getString(R.string.popularity) -> {
                            homeController.orderType = OrderType.POPULARITY.toString()
                            homeController.showSubCategoryTab()
                        }
                        item == getString(R.string.average) -> {
                            homeController.orderType = OrderType.AVERAGERATE.toString()
                            homeController.showSubCategoryTab()
                        }
                    }
                }
            }
            
            else -> {
                (fragment as MyProfileFragment).checkForChanges()
            }
        }
    }
}
