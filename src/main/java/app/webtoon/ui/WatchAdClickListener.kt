/*
 * Kind 0 closes the watch ad sheet and runs the guest actions with pendingRefresh set to true only
 * for that call; other kinds close the purchase dialog if it is showing.
 */
package app.webtoon.ui

import android.view.View

class WatchAdClickListener(
    private val owner : DialogManager,
    private val kind : Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                owner.watchAdBottomSheet.dismiss()
                owner.pendingRefresh = true
                owner.guestActions.invoke()
                owner.pendingRefresh = false
            }
            else -> {
                if (owner.purchaseDialog?.isShowing == true) {
                    owner.purchaseDialog?.dismiss()
                }
            }
        }
    }
}
