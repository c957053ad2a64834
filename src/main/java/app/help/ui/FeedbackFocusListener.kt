package app.help.ui

import android.view.View
import app.binding.ViewUtils
import co.dalvaren.pentacomix.help.page.FeedbackPagerFragment

internal class FeedbackFocusListener(
    private val feedbackFragment: FeedbackPagerFragment
): View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
        } else {
            // Runs only on focus loss with a non-empty email. The button is refreshed only when
            // validateEmail returns false.
            if (feedbackFragment.binding.emailInput.text.toString().isNotEmpty()){
                if (!ViewUtils.validateEmail(feedbackFragment, feedbackFragment.binding.emailLayout)){
                    feedbackFragment.updateSubmitButton()
                }
            }
        }
    }
}
