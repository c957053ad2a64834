/*
 * Runs the same password-format check as EmailTextWatcher2 but for another field. On every change
 * in mode 0 it tests the text with ViewUtils.isPasswordFormat, stores the result in
 * fragment.isPasswordValid and refreshes the submit button. An emptied field clears the error on
 * reEnterPasswordInputText rather than on passwordInputText. Other modes only refresh the button,
 * and the before and after callbacks do nothing.
 */
package app.signup.listeners

import android.text.Editable
import android.text.TextWatcher
import app.binding.ViewUtils
import co.dalvaren.pentacomix.signuplogin.page.SignupFragment

class NameTextWatcher(
    val fragment: SignupFragment,
    val mode: Int
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        when (mode) {
            0 -> {
            }

            else -> {}
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
            0 -> {
            }

            else -> {}
        }
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
                val password = charSequence.toString()
                if (ViewUtils.isPasswordFormat(password)) {
                    val signupFragment = fragment
                    // isPasswordValid is also written by EmailTextWatcher2, so the most recent
                    // change in either watcher sets the flag.
                    signupFragment.isPasswordValid = true
                } else {
                    val signupFragment = fragment
                    signupFragment.isPasswordValid = false
                    if (password.isEmpty()) {
                        signupFragment.binding.reEnterPasswordInputText.error = null
                    }
                }
                // This runs after the flag is written, so updateSubmitButton reads the new value.
                fragment.updateSubmitButton()
            }
            else -> {
                fragment.updateSubmitButton()
            }
        }
    }
}
