/*
 * Text watcher dispatching on kind to four forms: the feedback name field (0), the change-password
 * second field (1), the profile (2) and the login name field (any other value). Each branch tells
 * its fragment to re-check its submit or change state, and the fragment passed in must be the type
 * the kind expects or the cast throws.
 */
package app.help.ui

import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.Fragment
import co.dalvaren.pentacomix.help.page.FeedbackPagerFragment
import co.dalvaren.pentacomix.profile.page.ChangePasswordFragment
import co.dalvaren.pentacomix.profile.page.MyProfileFragment
import co.dalvaren.pentacomix.signuplogin.page.LoginFragment

internal class MultiFormTextWatcher(
    private val kind: Int,
    private val fragment: Fragment
): TextWatcher{

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        when (kind) {

            0 -> {
                (fragment as FeedbackPagerFragment).apply {
                    // Unlike the other branches, the feedback name error clears on any change, not
                    // only when the text is empty.
                    binding.nameLayout.error = null
                    updateSubmitButton()
                }
            }

            1 -> {
                //Clear error message when the edit text has been emptied
                val intCheck = s.toString().length
                (fragment as ChangePasswordFragment).apply {

                    if (intCheck == 0) {
                        binding.secondInputLayout.error = null
                    }

                    ChangePasswordFragment.updateSubmitState(this)
                }

            }

            // No error is cleared for the profile; each change only triggers checkForChanges.
            2 -> (fragment as MyProfileFragment).checkForChanges()


            else -> {

                //Clear error message when the edit text has been emptied
                val intCheck = s.toString().length
                (fragment as LoginFragment).apply {

                    if (intCheck == 0) {
                        binding.nameLayout.error = null
                        binding.titleText.text = ""
                    }

                    LoginFragment.updateLoginButton(this)
                }
            }
        }
    }
    override fun afterTextChanged(s: Editable?) {}
}
