/*
 * Decides what the purchase dialog's main button does from its current text, matched against three
 * string resources. The rent label spends pentas through a transaction, or closes the dialog and
 * runs the viewer actions when the balance is short. The charge label closes the dialog and runs
 * the viewer actions. The ad label runs the guest actions or closes the dialog, and a text that
 * matches none of the three does nothing.
 */
package app.webtoon.ui

import android.view.View
import app.binding.ViewUtils
import app.binding2.PentaPurchaseDialogBinding
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.TargetType
import co.dalvaren.pentacomix.common.model.enumeration.TransactionType
import co.dalvaren.pentacomix.common.model.webtoon.Episode
import co.dalvaren.pentacomix.transaction.model.AddTransaction
import java.util.UUID

class RentButtonClickHandler(
    private val binding : PentaPurchaseDialogBinding,
    private val owner : DialogManager,
    private val episode : Episode
) : (View) -> Unit {
        override fun invoke(view: View) {
            if (binding.readEpisodeButton.text == owner.viewerFragment.requireContext().getString(R.string.rent_with_penta)) {
                val price = episode.price
                // With no price set, the rent click does nothing.
                if (price != null) {
                    // A fresh random key is made on each click and sent with the transaction.
                    val key = UUID.randomUUID()
                    // The regular and bonus balances are summed and compared with the price in
                    // whole units; for example, 7 plus 3 covers a price of 10 but not 11.
                    if (ViewUtils.addAmounts(owner.webtoonController.pentaBalanceFlow.value.pentaBalance, owner.webtoonController.pentaBalanceFlow.value.bonusBalance).toInt() >= price.toInt()){
                        owner.webtoonController.addTransactionMinusPenta(
                            AddTransaction(
                                "0",
                                "To buy an episode usageright",
                                price,
                                episode.episodeId.toString(),
                                TargetType.EPISODE.toString(),
                                key.toString(),
                                TransactionType.USEPENTA.toString()
                            )
                        )
                    }
                    else {
                        owner.dismissPurchaseDialog()
                        owner.viewerActions.invoke()
                    }
                }
            }
            else if (binding.readEpisodeButton.text == owner.viewerFragment.requireContext().getString(R.string.lbl_charge_pentas)) {
                owner.dismissPurchaseDialog()
                owner.viewerActions.invoke()
            }
            else if (binding.readEpisodeButton.text == owner.viewerFragment.requireContext().getString(R.string.watch_ad_to_rent_for_free)) {
                // The guest actions run only while the ad option is visible; otherwise the dialog
                // is just dismissed.
                if (binding.watchAdOption.visibility == View.VISIBLE) {
                    owner.guestActions.invoke()
                }
                else {
                    owner.dismissPurchaseDialog()
                }
            }
        }

}
