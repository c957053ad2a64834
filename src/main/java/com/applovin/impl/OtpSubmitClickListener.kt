package com.applovin.impl

import android.view.View
import app.binding2.FindPasswordBinding
import co.dalvaren.pentacomix.signuplogin.page.SignupFragment

/**
 * OK of the sign-up code dialog (the app's own listener, under the name its caller uses): sends the
 * entered code to be verified for the e-mail.
 */
class OtpSubmitClickListener(
    val binding: FindPasswordBinding,
    val fragment: SignupFragment,
    val email: String,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.signupController.verifyEmail(email, binding.otpView.otp)
    }
}
