/*
 * Handles clicks for several screens through one listener type: kind chooses the action, and
 * target and payload carry that action's objects, cast inside each branch. Branches cover adapter
 * row clicks, purchase dialog option selection, search and recent item callbacks, OTP resend on
 * the password reset screen, closing a dialog and package selection; every kind above 5 selects a
 * package.
 */
package app.binding

import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding2.FindPasswordBinding
import app.binding2.PentaPurchaseDialogBinding
import app.home.list.RecentWebtoonAdapter
import app.home.list.SearchAdapter
import entity.SearchHistoryEntity
import app.signup.listeners.OtpCountdownTimer
import app.ui.adapter.PackageAdapter
import app.webtoon.ui.DialogManager
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.library.model.RecentResponse
import co.dalvaren.pentacomix.signuplogin.model.FindPasswordEmailAuthRequest
import co.dalvaren.pentacomix.signuplogin.page.LoginFragment
import co.dalvaren.pentacomix.transaction.model.PackageData
import kotlin.jvm.internal.Ref

class ViewClickListener(
    val target: Any?,
    val kind: Int,
    val payload: Any?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val listener = target as BindingListAdapter2.BindingViewHolder
                val listener2 = payload as BindingListAdapter2<Any?, *>
                // The position is read at click time, and NO_POSITION, given for a removed row or
                // one awaiting layout, is skipped so a stale row does not index items.
                listener.bindingAdapterPosition.let { pos ->
                    if (pos != RecyclerView.NO_POSITION) {
                        val item = listener2.items!![pos]
                        listener2.onItemClick(v!!, item)
                    }
                }
            }

            1 -> {
                val binding = target as PentaPurchaseDialogBinding
                // Marks the purchase option selected and the ad option plain, then relabels the
                // button from the viewer fragment's context; requireContext throws if that
                // fragment is detached.
                binding.purchaseOption.setBackgroundResource(R.drawable.penta_purchase_dialog_item_selected)
                binding.watchAdOption.setBackgroundResource(R.drawable.penta_purchase_dialog_item)
                binding.readEpisodeButton.text = (payload as DialogManager).viewerFragment.requireContext().getString(
                        R.string.rent_with_penta)
            }
            2 -> {
                val adapter = target as SearchAdapter
                val item = payload as SearchHistoryEntity
                adapter.searchListener.invoke(item)
            }

            3 -> {
                val adapter = target as RecentWebtoonAdapter
                val item = payload as RecentResponse
                adapter.itemClick.invoke(item)
            }

            4 -> {
                val bindingRef = target as Ref.ObjectRef<FindPasswordBinding>
                bindingRef.element.otpView.setOTP("")
                payload as LoginFragment
                // The old timer is cancelled before being replaced, so repeated resends do not
                // leave two countdowns running.
                payload.countDownTimer?.cancel()
                payload.countDownTimer = OtpCountdownTimer(
                    bindingRef.element.timerText,
                    bindingRef.element.resendOtpButton,
                    payload,
                )
                payload.countDownTimer?.start()
                // After clearing the OTP field and restarting the countdown, requests a new email
                // code for the address in findPasswordRequest.
                payload.getLoginController().requestEmailAuthentication(
                    FindPasswordEmailAuthRequest(payload.findPasswordRequest.email)
                )
            }

            5 -> {
                val fragment = target as LoginFragment
                // Stops any running countdown before closing the dialog passed as payload.
                if (fragment.countDownTimer != null) {
                    fragment.countDownTimer?.cancel()
                }
                (payload as Dialog).dismiss()
            }

            else -> {
                val adapter = target as PackageAdapter
                adapter.listener.invoke(payload as PackageData)
            }
        }
    }
}
