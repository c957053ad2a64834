/*
 * Owns the viewer's dialogs, bottom sheets and episode popup, none of which this class assigns.
 * showPurchaseDialog fills the rent dialog from the controller's current state, shows the balances
 * through showBalances and wires the buttons. dismissDialogs closes whichever of them exist.
 * updatePopupList feeds the adapter of the episode popup.
 */
package app.webtoon.ui

import android.view.View
import co.dalvaren.pentacomix.R
import app.binding.TaskClickListener
import app.binding.ViewClickListener
import app.analytics2.DebouncedClickListener

import android.app.Dialog
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewUtils
import app.binding2.PentaPurchaseDialogBinding
import co.dalvaren.pentacomix.common.model.webtoon.Episode
import co.dalvaren.pentacomix.webtoon.controller.WebtoonController
import co.dalvaren.pentacomix.webtoon.model.Penta
import co.dalvaren.pentacomix.webtoon.page.WebtoonViewerFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Holds the dialogs, bottom sheets and episode popup of the viewer.
 */
class DialogManager(
    val viewerFragment: WebtoonViewerFragment,
    val webtoonController: WebtoonController,
    val purchaseActions: ViewerCallback,
    val guestActions: AdRewardAction,
    val viewerActions: WebtoonViewerAction,
    viewerAction: ViewerAction
) {
    lateinit var watchAdBottomSheet: BottomSheetDialog

    /**
     * These lateinit fields must be assigned before the show methods touch them. Only the dismiss
     * paths check isInitialized first, so dismissing works even before setup.
     */
    lateinit var bottomSheetDialog: BottomSheetDialog
    lateinit var bottomSheetGuest: BottomSheetDialog
    lateinit var popupWindow: PopupWindow
    lateinit var popupRecyclerViewAdapter: EpisodePopupAdapter
    lateinit var purchaseDialog: Dialog
    lateinit var dlgbinding: PentaPurchaseDialogBinding

    var popupRecyclerView: RecyclerView? = null
    var popupContainer: LinearLayout? = null
    var brightnessSeekBar: SeekBar? = null
    var brightnessLabel: TextView? = null
    var pendingRefresh = false
    var speedRecyclerView: RecyclerView? = null
    var brightnessLayout: View? = null

    fun dismissPurchaseDialog() {
        // A dialog that is uninitialized or already hidden is left alone.
        if (::purchaseDialog.isInitialized) purchaseDialog.let {
            if (it.isShowing) it.dismiss()
        }
    }

    /**
     * Each balance shows as "0" when it is empty or not positive, and otherwise as its own text.
     * For example, penta "" and bonus "5" show 0 and 5. Only the case with both balances positive
     * explicitly makes the two views visible.
     */
    fun showBalances(penta: Penta) {
        val pentaBalance = penta.pentaBalance
        val bonusBalance = penta.bonusBalance

        when {
            isZeroBalance(pentaBalance) && isZeroBalance(bonusBalance) -> {
                dlgbinding.pentaText.text = "0"
                dlgbinding.bonusText.text = "0"
            }

            isZeroBalance(pentaBalance) && !isZeroBalance(bonusBalance) -> {
                dlgbinding.pentaText.text = "0"
                dlgbinding.bonusText.text = bonusBalance
            }

            !isZeroBalance(pentaBalance) && isZeroBalance(bonusBalance) -> {
                dlgbinding.pentaText.text = pentaBalance
                dlgbinding.bonusText.text = "0"}

            else -> {
                ViewUtils.show(dlgbinding.pentaText)
                ViewUtils.show(dlgbinding.bonusText)
                dlgbinding.pentaText.text = pentaBalance
                dlgbinding.bonusText.text = bonusBalance
            }
        }
    }

    fun showGuestSheet() {
        bottomSheetGuest.show()
    }

    /**
     * The rent dialog of the viewer for an episode without usage right, as the episode list shows
     * it: price, number, balances, rent or charge, and watching an ad where wait-for-free allows.
     */
    fun showPurchaseDialog(episode: Episode) {
        // State is read once from the controller's current values, so the open dialog does not
        // follow later changes.
        val webtoon = webtoonController.webtoonDetailStateRef.value.data
        val context = viewerFragment.requireContext()
        val balance = webtoonController.pentaBalanceFlow.value
        with(dlgbinding) {
            pentaAmount.text = "${episode.price} Penta"
            episodeNumber.text = "${context.getString(R.string.episode)} ${episode.episodeNumber}"
            episodeName.text = webtoon.webtoonName
            // Each opening starts on the penta row, as the button's label does.
            purchaseOption.setBackgroundResource(R.drawable.penta_purchase_dialog_item_selected)
            watchAdOption.setBackgroundResource(R.drawable.penta_purchase_dialog_item)
            // The sum of both balances picks the label: above zero it offers renting, otherwise
            // charging.
            readEpisodeButton.text = if (ViewUtils.sumBalance(balance.pentaBalance, balance.bonusBalance) > 0)
                context.getString(R.string.rent_with_penta) else context.getString(R.string.lbl_charge_pentas)
            val recharge = webtoonController.wufwaResponseFlow.value.data.rechargesDateTime
            // The ad option appears only when the webtoon's free policy is active and the recharge
            // time is either unset or already passed.
            if (webtoon.freePolicy.isActive && (recharge.isNullOrEmpty() || ViewUtils.isTimePassed(recharge))) {
                ViewUtils.show(watchAdOption)
            } else {
                ViewUtils.hide(watchAdOption)
            }
            showBalances(balance)
            // Listeners are set again on each opening and replace the earlier ones, so the rent
            // button acts on this call's episode.
            readEpisodeButton.setOnClickListener(DebouncedClickListener(MixedActionHandler(RentButtonClickHandler(this, this@DialogManager, episode), 3)))
            purchaseOption.setOnClickListener(ViewClickListener(this, 1, this@DialogManager))
            watchAdOption.setOnClickListener(TaskClickListener(this, 3, this@DialogManager))
        }
        purchaseDialog.show()
    }

    /** Closes every sheet, dialog and popup the viewer opened. */
    fun dismissDialogs() {
        if (::bottomSheetDialog.isInitialized) bottomSheetDialog.dismiss()
        if (::bottomSheetGuest.isInitialized) bottomSheetGuest.dismiss()
        if (::watchAdBottomSheet.isInitialized) watchAdBottomSheet.dismiss()
        dismissPurchaseDialog()
        if (::popupWindow.isInitialized) popupWindow.dismiss()
    }

    /**
     * Empty text counts as zero, while text that is not an integer, such as "1.5", makes toInt
     * throw.
     */
    fun isZeroBalance(value: String): Boolean = value.isEmpty() || value.toInt() <= 0

    fun updatePopupList(currentEpisodeNumber: Int, episodes: List<Episode>) {
        // The adapter's list is replaced in place rather than swapped for a new list.
        popupRecyclerViewAdapter.episodes.clear()
        popupRecyclerViewAdapter.episodes.addAll(episodes)
        popupRecyclerViewAdapter.notifyDataSetChanged()
        popupRecyclerViewAdapter.selectedEpisodeNumber = currentEpisodeNumber
    }
}
