/*
 * Dialog button handler that resets the feedback form: it clears the text inputs, runs the agree
 * checkbox's click listener, clears focus and dismisses the dialog.
 */
package app.help.ui

import android.content.DialogInterface
import app.binding.clearFormFocus
import co.dalvaren.pentacomix.help.page.FeedbackPagerFragment

internal class FeedbackDialogClickListener(private val feedbackFragment: FeedbackPagerFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        feedbackFragment.binding.feedbackInput.setText("")
        feedbackFragment.binding.messageInput.setText("")
        feedbackFragment.binding.agreeCheck.callOnClick()

        // Email and name are cleared only when userStatus is not "user".
        if (feedbackFragment.userStatus != "user"){
            feedbackFragment.binding.emailInput.setText("")
            feedbackFragment.binding.nameInput.setText("")
        }

        clearFormFocus(feedbackFragment)
        dialog.dismiss()

    }
}
