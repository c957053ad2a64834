/*
 * Shows the gift flow as a dialog whose layout holds a fragment container. On first creation it
 * puts WelcomeFragment into that container through its child fragment manager. Child screens close
 * the dialog by calling close() through DialogCloseListener. The dialog window gets a transparent
 * background, full width and wrapped height.
 */
package co.dalvaren.pentacomix.home.page.gift.valentine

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

class GiftDialogFragment : DialogFragment(), DialogCloseListener {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gift_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After recreation the child fragment manager restores the current child itself, so
        // replacing here again would reset the flow back to WelcomeFragment.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                replace(R.id.fragment_container, WelcomeFragment(), null)
            }
        }
    }
    
    override fun close() {
      dismiss();
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The cast requires the default dialog from super to be a ComponentDialog; any other type
        // throws ClassCastException.
        dialog.setOnShowListener(DialogShowListener(dialog as ComponentDialog))
        return dialog
    }
}
