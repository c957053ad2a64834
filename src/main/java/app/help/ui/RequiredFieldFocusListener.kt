/*
 * Validates the feedback name field when it loses focus: an empty name shows the required-entry
 * error, any text removes it, and the submit button is refreshed either way.
 */
package app.help.ui

import android.view.View
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.help.page.FeedbackPagerFragment

internal class RequiredFieldFocusListener(
    private val feedbackFragment: FeedbackPagerFragment
): View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Gaining focus does nothing.
        if (hasFocus) {
        } else {
            if (feedbackFragment.binding.nameInput.text.toString().isEmpty()) {
                feedbackFragment.binding.nameLayout.error = feedbackFragment.getString(R.string.required_entry)
            } else {
                feedbackFragment.binding.nameLayout.error = null
            }
            feedbackFragment.updateSubmitButton()
        }
    }
}
