package app.otp

import android.view.View
import androidx.core.content.ContextCompat
import app.binding2.FindPasswordBinding
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.signuplogin.page.LoginFragment
import `in`.aabhasjindal.otptextview.OTPListener
import kotlin.jvm.internal.Ref

/**
 * The OTP listener of the find-password dialog: a complete code is kept in the fragment's
 * findPasswordRequest and enables OK; while the code is incomplete OK is disabled and grey.
 */
class ToolbarBinding(
    val fragment: LoginFragment,
    val bindingRef: Ref.ObjectRef<FindPasswordBinding>
) : OTPListener {
    override fun onInteractionListener() {
        bindingRef.element.errorText.visibility = View.GONE
        bindingRef.element.okButton.isEnabled = false
        bindingRef.element.okButton.backgroundTintList =
            ContextCompat.getColorStateList(fragment.requireContext(), R.color.grey_D1D5DB)
    }

    override fun onOTPComplete(otp: String) {
        fragment.findPasswordRequest.authenticationCode = otp
        bindingRef.element.okButton.isEnabled = true
        bindingRef.element.okButton.backgroundTintList =
            ContextCompat.getColorStateList(fragment.requireContext(), R.color.colorPrimary)
    }
}
