/*
 * Shows the attendance pages inside a dialog whose window background is transparent. It places the
 * first page in its child container only on first creation, and hands that page its own arguments.
 * close() dismisses the whole dialog, whichever page is showing.
 */
package co.dalvaren.pentacomix.home.page.gift.attendance

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commit
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.home.page.gift.DialogCloseListener
import dialogs.DialogShowListener

/**
 * Hosts the attendance pages in fragment_container_attendance: AttendanceSelection first, then
 * AttendanceRewardFragment. Both get the "attendanceModel" argument this dialog was given.
 */
class AttendanceDialogFragment : DialogFragment(), DialogCloseListener {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_attendance_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After a restore, the child fragment manager brings back the page it held, so committing
        // again would stack a second AttendanceSelection over it.
        if (savedInstanceState != null) return
        val selection = AttendanceSelection()
        // The page reads attendanceModel from these arguments. If this dialog got none, the page's
        // model stays null.
        selection.arguments = arguments
        childFragmentManager.commit {
            replace(R.id.fragment_container_attendance, selection, null)
        }
    }

    override fun close() {
        dismiss()
    }

    /**
     * DialogFragment creates the dialog before onCreateView inflates the layout, so the window
     * setup here is done by the time the content appears.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The cast holds only while super returns a ComponentDialog.
        dialog.setOnShowListener(DialogShowListener(dialog as ComponentDialog))
        return dialog
    }
}
