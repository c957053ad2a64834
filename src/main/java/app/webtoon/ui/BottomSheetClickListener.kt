/*
 * Kind 0 closes the dialog sheet and then runs the purchase callback with true; any other kind
 * just closes the guest sheet.
 */
package app.webtoon.ui

import android.view.View

class BottomSheetClickListener(private val owner : DialogManager, private val kind:Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                owner.bottomSheetDialog.dismiss()
                owner.purchaseActions.invoke(true)
            }
            else -> {
                owner.bottomSheetGuest.dismiss()
            }
        }
    }
}
