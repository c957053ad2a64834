/*
 * Reacts to edits of two sign-up fields, chosen by mode. Mode 0 handles the e-mail: it records
 * format validity in isEmailValid, drops an earlier verification when the address no longer
 * matches the verified one, and enables or greys out the verify button. Any other mode treats the
 * text as a birthday. It clears that field's error and sets isBirthdayValid by length before
 * refreshing the submit button. Only onTextChanged acts; the other callbacks are empty.
 */
package app.signup.listeners

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import app.binding.ViewUtils
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.LoginType
import co.dalvaren.pentacomix.signuplogin.page.SignupFragment

class SignupTextWatcher(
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
                val email = charSequence.toString()
                if (ViewUtils.isEmailFormat(email)) {
                    val signupFragment = fragment
                    signupFragment.isEmailValid = true
                    // Changing a verified address to another valid one undoes the verification.
                    // verified and verifiedEmail are reset, the button reads verify again and
                    // setFieldsEnabled(false) is called. Retyping the same address keeps the
                    // verification.
                    if (signupFragment.signupController.verified &&
                        email != signupFragment.signupController.verifiedEmail
                    ) {
                        signupFragment.signupController.verified = false
                        signupFragment.signupController.verifiedEmail = null
                        signupFragment.binding.verifyEmailButton.text = signupFragment.getString(R.string.verify)
                        signupFragment.setFieldsEnabled(false)
                    }
                    // The verify button is enabled only for LoginType.GENERAL sign-ups that are
                    // still unverified; otherwise its state is left as it was.
                    if (signupFragment.loginType == LoginType.GENERAL && !signupFragment.signupController.verified) {
                        signupFragment.binding.verifyEmailButton.setEnabled(true)
                        val requireContext = signupFragment.requireContext()
                        val list = ContextCompat.getColorStateList(requireContext, R.color.colorPrimary)
                        signupFragment.binding.verifyEmailButton.setBackgroundTintList(list)
                    }
                } else {
                    val signupFragment = fragment
                    signupFragment.isEmailValid = false
                    // An emptied field shows no error, though isEmailValid is still false.
                    if (email.isEmpty()) {
                        signupFragment.binding.emailInputText.error = null
                    }
                    // An invalid address disables and greys the button for every login type.
                    signupFragment.binding.verifyEmailButton.setEnabled(false)
                    val requireContext = signupFragment.requireContext()
                    val list = ContextCompat.getColorStateList(requireContext, R.color.grey_D1D5DB)
                    signupFragment.binding.verifyEmailButton.setBackgroundTintList(list)
                }
            }
            else -> {
                val signupFragment = fragment
                signupFragment.binding.dateInputText.error = null
                // Only length is checked here: any text of 4 or more characters sets
                // isBirthdayValid, after the error is cleared.
                signupFragment.isBirthdayValid = charSequence.toString().length >= 4
                signupFragment.updateSubmitButton()
            }
        }
    }
}
