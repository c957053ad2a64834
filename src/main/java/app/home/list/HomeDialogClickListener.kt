/*
 * Handles bottom-sheet clicks by an action code: 0 dismisses bottomSheetDialog, 1 shows
 * orderTypeBottomSheet, and any other value dismisses dialogBottomSheet and records today's date.
 */
package app.home.list

import android.view.View

import app.analytics2.PrefsStore
import co.dalvaren.pentacomix.home.page.HomeFragment

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class HomeDialogClickListener(
    private val fragment: HomeFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
            when (action) {
                0 -> {
                    fragment.bottomSheetDialog.dismiss()
                }
                1 -> {
                    fragment.orderTypeBottomSheet?.show()
                }
                else -> {
                    fragment.dialogBottomSheet?.dismiss()
                    val today = Calendar.getInstance().time
                    // The date is stored as year-month-day text under the key
                    // getEventPopupSettings, and apply() writes it asynchronously.
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val strDate: String = dateFormat.format(today)
                    val preferences = PrefsStore.sharedPreferences
                    preferences.edit().putString("getEventPopupSettings", strDate).apply()
                }
            }
    }
}
