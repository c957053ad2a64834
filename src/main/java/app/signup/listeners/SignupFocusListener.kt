/*
 * Rechecks fields when they lose focus, with mode choosing the field. Mode 0 validates the
 * confirm-password field and its match with the password field. Any other mode validates the
 * birthday. Both paths go through ViewUtils, which also sets the field errors. Mode 0 can only set
 * isPasswordValid to false, and the other mode can only set isBirthdayValid to true.
 */
package app.signup.listeners

import android.view.View
import app.binding.ViewUtils
import co.dalvaren.pentacomix.signuplogin.page.SignupFragment

class SignupFocusListener(
    val fragment: SignupFragment,
    val mode: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (mode) {
            0 -> if (!hasFocus) {
                val signupFragment = fragment
                // A blank confirm field is skipped, so leaving it empty neither clears
                // isPasswordValid nor refreshes the submit button.
                if (signupFragment.binding.reEnterPassword.text.toString().isNotEmpty()) {
                    if (!ViewUtils.validatePassword(signupFragment, signupFragment.binding.reEnterPasswordInputText)) {
                        signupFragment.isPasswordValid = false
                    }
                    if (!ViewUtils.passwordsMatch(
                            signupFragment,
                            signupFragment.binding.passwordInputText,
                            signupFragment.binding.reEnterPasswordInputText
                        )
                    ) {
                        signupFragment.isPasswordValid = false
                    }
                    signupFragment.updateSubmitButton()
                }
            }
            else -> if (!hasFocus) {
                val signupFragment = fragment
                // A failed check leaves isBirthdayValid as it was and does not refresh the submit
                // button.
                if (ViewUtils.validateBirthday(signupFragment, signupFragment.binding.dateInputText)) {
                    signupFragment.isBirthdayValid = true
                    signupFragment.updateSubmitButton()
                }
            }
        }
    }
}
