/*
 * Runs the purchase dialog's main button and picks the action from the label currently on
 * readEpisodeButton. With the rent label, it compares the combined penta and bonus balance with
 * the episode price. If the balance covers it, a USEPENTA transaction for the episode goes to the
 * view model; otherwise the dialog closes and the charging screen opens. The charge label goes
 * straight to the charging screen. The ad label plays an IronSource rewarded video when one is
 * ready, and a label that matches none of these does nothing.
 */
package app.webtoon.ui

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.binding.showToast
import app.binding.sum
import app.binding2.PentaPurchaseDialogBinding
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.TargetType
import co.dalvaren.pentacomix.common.model.enumeration.TransactionType
import co.dalvaren.pentacomix.common.model.webtoon.Episode
import co.dalvaren.pentacomix.transaction.model.AddTransaction
import co.dalvaren.pentacomix.webtoon.page.EpisodesFragment
import com.ironsource.mediationsdk.IronSource
import java.util.UUID

class RentButtonAction(val binding: PentaPurchaseDialogBinding,val fragment:EpisodesFragment, val episode: Episode) : (View)->Unit{

    override fun invoke(view: View) {
        // The match is on the displayed text, so the label set on the button must equal one of
        // these string resources exactly.
        when (binding.readEpisodeButton.text) {
            fragment.getString(R.string.rent_with_penta) -> {
                if (episode.price != null) {
                    // A new UUID is made on each tap, so two taps send two transactions with
                    // different ids.
                    val tid = UUID.randomUUID()
                val pentas = fragment.webtoonViewModel.pentaBalanceFlow.value
                val pv = pentas.pentaBalance.sum(pentas.bonusBalance)
                // A balance equal to the price is enough; a price or summed balance that is not a
                // whole number makes toInt throw.
                if (pv.toInt() >= episode.price.toInt()) {
                        val tr = AddTransaction(
                            "0",
                            "To buy an episode usageright",
                            episode.price,
                            targetId = "${episode.episodeId}",
                            targetType = TargetType.EPISODE.toString(),
                            transactionId = "$tid",
                            transactionType = TransactionType.USEPENTA.toString()
                        )
                        fragment.webtoonViewModel.addTransactionMinusPenta(tr)
                    }
                    else {
                        // The dialog is dismissed before navigating so it does not stay over the
                        // charging screen.
                        fragment.dismissPurchaseDialog()
                        val bundle = Bundle().apply {
                            putInt("openFragment", 0)
                        }
                        fragment.findNavController().navigate(
                            R.id.action_webtoonMainFragment_to_chargePentaFragment2,
                            bundle
                        )
                    }
                }
            }
            fragment.getString(R.string.lbl_charge_pentas) -> {
                fragment.dismissPurchaseDialog()
                val bundle = Bundle().apply {
                    putInt("openFragment", 0)
                }
                fragment.findNavController().navigate(
                    R.id.action_webtoonMainFragment_to_chargePentaFragment2,
                    bundle
                )
             }
            fragment.getString(R.string.watch_ad_to_rent_for_free) -> {
                // When the ad option is hidden, this label just closes the dialog.
                if(binding.watchAdOption.visibility==View.VISIBLE) {
                  // With no video ready, the user sees a toast and loadRewardedVideo asks for one
                  // for a later tap; nothing in this method grants the rental.
                  if (IronSource.isRewardedVideoAvailable())
                  {
                      IronSource.showRewardedVideo()
                  } else {
                      fragment.showToast(
                          "No Ad available at the moment. Please try again in few minutes!",

                          )
                      IronSource.loadRewardedVideo()
                  }
                }
                else fragment.dismissPurchaseDialog()
            }
        }
    }
}
