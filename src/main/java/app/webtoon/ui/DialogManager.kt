package app.webtoon.ui

import android.view.View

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
    /**
     * The lateinit sheets, popup, adapter and binding throw UninitializedPropertyAccessException
     * if read before they are assigned.
     */
    lateinit var watchAdBottomSheet: BottomSheetDialog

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

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    fun dismissPurchaseDialog() {
        if (::purchaseDialog.isInitialized) purchaseDialog.let {
            if (it.isShowing) it.dismiss()
        }
    }

    /**
     * Zero or negative balances always display as "0". Only the both-positive branch calls show on
     * the two views. dlgbinding must be assigned before this runs.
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
     * Empty or negative text counts as zero. Non-numeric text makes toInt throw
     * NumberFormatException.
     */
    fun isZeroBalance(value: String): Boolean = value.isEmpty() || value.toInt() <= 0

    /**
     * Replaces the whole list and marks the current episode. The adapter must already be assigned.
     */
    fun updatePopupList(currentEpisodeNumber: Int, episodes: List<Episode>) {
        popupRecyclerViewAdapter.episodes.clear()
        popupRecyclerViewAdapter.episodes.addAll(episodes)
        popupRecyclerViewAdapter.notifyDataSetChanged()
        popupRecyclerViewAdapter.selectedEpisodeNumber = currentEpisodeNumber
    }
}
