/*
 * Text watcher covering three forms selected by kind: 0 only refreshes the feedback submit button,
 * 1 handles a change-password field and any other value a login field. For kind 1 and above it
 * clears that field's error when the text becomes empty, then recomputes the button state. The
 * fragment must match the kind or the cast throws.
 */
package app.help.ui

import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.Fragment
import co.dalvaren.pentacomix.help.page.FeedbackPagerFragment
import co.dalvaren.pentacomix.profile.page.ChangePasswordFragment
import co.dalvaren.pentacomix.signuplogin.page.LoginFragment

internal class FormValidationWatcher (
    private val kind: Int,
    private val fragment: Fragment
): TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        when (kind) {
            0 -> {
                (fragment as FeedbackPagerFragment).updateSubmitButton()
            }
            1 -> {

                //Clear error message when the edit text has been emptied
                val intCheck = s.toString().length
                (fragment as ChangePasswordFragment).apply {

                    if (intCheck == 0) {
                        binding.thirdInputLayout.error = null
                    }

                    // Runs on every change, empty or not.
                    ChangePasswordFragment.updateSubmitState(this)
                }

            }
            else -> {

                //Clear error message when the edit text has been emptied
                val intCheck = s.toString().length
                (fragment as LoginFragment).apply {

                    if (intCheck == 0) {
                        binding.emailLayout.error = null
                        // On the login form an emptied field also blanks titleText, not only the
                        // layout error.
                        binding.titleText.text = ""
                    }

                    LoginFragment.updateLoginButton(this)
                }
            }
        }
    }
    override fun afterTextChanged(s: Editable?) {}
}
