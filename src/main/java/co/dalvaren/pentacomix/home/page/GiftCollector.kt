/*
 * Opens a gift dialog, chosen by gift type, for each gift value that is not yet consumed, then
 * marks the controller's gift state as consumed. The type "VALENTINES" opens GiftDialogFragment
 * and "EASTER" opens EasterDialogFragment.
 */
package co.dalvaren.pentacomix.home.page

import co.dalvaren.pentacomix.home.model.GiftData
import co.dalvaren.pentacomix.home.page.gift.easter.EasterDialogFragment
import co.dalvaren.pentacomix.home.page.gift.valentine.GiftDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class GiftCollector(private val mMainActivity: HomeFragment) : FlowCollector<GiftData> {
    override suspend fun emit(value: GiftData) {
        if (!value.isConsumed) {
            val isValentine= value.giftType=="VALENTINES"
            if (isValentine) {
                GiftDialogFragment().show(mMainActivity.childFragmentManager,"MyDialogFragment")
            } else if (value.giftType=="EASTER"){
                EasterDialogFragment().show(mMainActivity.childFragmentManager,"MyDialogFragment")
            }
            // This runs for every unconsumed value, including types that match neither branch and
            // show no dialog, so an unknown type is still flagged as consumed.
            val giftDataState = mMainActivity.homeController.giftDataState
            giftDataState.value = giftDataState.value.copy(isConsumed = true)
        }
    }
}
