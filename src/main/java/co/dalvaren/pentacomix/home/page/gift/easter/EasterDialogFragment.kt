/*
 * Shows the Easter pages in a dialog whose transparent window spans the screen width and wraps its
 * content height. It puts EasterSelectionFragment in its container only on first creation. Unlike
 * the attendance dialog, it passes no arguments to that first page.
 */
package co.dalvaren.pentacomix.home.page.gift.easter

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
 * Hosts the Easter gift pages (egg selection, then the reward) in fragment_container_easter.
 */
class EasterDialogFragment : DialogFragment(), DialogCloseListener {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_easter_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Added to childFragmentManager, so the pages' parentFragment is this dialog.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                replace(R.id.fragment_container_easter, EasterSelectionFragment(), null)
            }
        }
    }

    override fun close() {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // MATCH_PARENT lets the content span the screen width in place of the default dialog
        // width, while WRAP_CONTENT keeps the height to what the layout needs.
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The cast holds only while super returns a ComponentDialog.
        dialog.setOnShowListener(DialogShowListener(dialog as ComponentDialog))
        return dialog
    }
}
