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
        // resendTimerOrNull is checked first so that getResendTimer() is only called once a timer
        // exists.
        if (signupFragment.resendTimerOrNull != null) {
            signupFragment.getResendTimer().cancel()
        }
        signupFragment.otpDialogShown = false
        // For an unverified email, the field is reopened and the verify button is enabled only if
        // the stored email still has email format.
        if (!signupFragment.getSignupController().verified) {
            val binding = signupFragment.binding
            val emailEditText = binding.emailEditText
            emailEditText.setEnabled(true)
            val verifyButton = binding.verifyButton
            verifyButton.setEnabled(ViewUtils.isEmailFormat(email))
            val requireContext = signupFragment.requireContext()
            val list = ContextCompat.getColorStateList(requireContext, R.color.colorPrimary)
            verifyButton.setBackgroundTintList(list)
        }
        dialog.dismiss()
    }
}
