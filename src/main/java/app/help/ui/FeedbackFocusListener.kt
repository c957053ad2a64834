package app.help.ui

import android.view.View
import app.binding.isEmailValid
import co.dalvaren.pentacomix.help.page.FeedbackPagerFragment

internal class FeedbackFocusListener(
    private val feedbackFragment: FeedbackPagerFragment
): View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
        } else {
            // Runs only on focus loss with a non-empty email. The button is refreshed only when
            // isEmailValid returns false.
            if (feedbackFragment.binding.emailInput.text.toString().isNotEmpty()){
                if (!isEmailValid(feedbackFragment, feedbackFragment.binding.emailLayout)){
                    feedbackFragment.updateSubmitButton()
                }
            }
        }
    }
}
