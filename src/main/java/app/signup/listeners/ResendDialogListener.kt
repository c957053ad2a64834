/*
 * Handles the tap that closes the OTP dialog. It stops the fragment's resend timer and marks the
 * dialog as no longer shown. While the e-mail is still unverified, it also unlocks the e-mail
 * field and the verify button, and it always dismisses the dialog last.
 */
package app.signup.listeners

import android.app.Dialog
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.ViewUtils
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.signuplogin.page.SignupFragment

class ResendDialogListener(
    val fragment: SignupFragment,
    val email: String,
    val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val signupFragment = fragment
        // The verify countdown is cancelled only once a timer exists.
        signupFragment.resendTimer?.cancel()
        signupFragment.isOtpDialogShown = false
        if (!signupFragment.signupController.verified) {
            val binding = signupFragment.binding
            val emailEditText = binding.email
            emailEditText.setEnabled(true)
            val verifyButton = binding.verifyEmailButton
            // This uses the email captured when the listener was built, not the field's current
            // text.
            verifyButton.setEnabled(ViewUtils.isEmailFormat(email))
            val requireContext = signupFragment.requireContext()
            val list = ContextCompat.getColorStateList(requireContext, R.color.colorPrimary)
            verifyButton.setBackgroundTintList(list)
        }
        dialog.dismiss()
    }
}
