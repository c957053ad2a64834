/*
 * Text watcher shared by two forms and chosen by kind: on every text change it clears one field's
 * error once the text is empty, then asks the owning fragment to recompute its submit state. Kind
 * 0 needs a FeedbackPagerFragment and any other kind needs a ChangePasswordFragment, or the cast
 * throws.
 */
package app.help.ui

import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.Fragment
import co.dalvaren.pentacomix.help.page.FeedbackPagerFragment
import co.dalvaren.pentacomix.profile.page.ChangePasswordFragment

internal class ErrorClearingWatcher(
    private val kind: Int,
    private val fragment: Fragment
    ) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        when (kind) {
            0 -> {

                //Clear error message when the edit text has been emptied
                val intCheck = s.toString().length
                (fragment as FeedbackPagerFragment).apply {
                    // A length of 0 is the only case that resets the error; partial text keeps it.
                    if (intCheck == 0) {
                        binding.emailLayout.error = null
                    }
                    // Called on every change, not only when the field is emptied.
                    updateSubmitButton()
                }
            }
            else -> {

                //Clear error message when the edit text has been emptied
                val intCheck = s.toString().length
                (fragment as ChangePasswordFragment).apply {

                    if (intCheck == 0) {
                        binding.firstInputLayout.error = null
                    }

                    ChangePasswordFragment.updateSubmitState(this)
                }

            }
        }
    }
    override fun afterTextChanged(s: Editable?) {}    }
