/*
 * Handles the Facebook login result: a success passes the Facebook access token to the fragment's
 * login controller for verification, an error shows a short toast, and a cancel does nothing.
 */
package app.signup.listeners

import android.widget.Toast
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.LoginType
import co.dalvaren.pentacomix.signuplogin.model.OAuthVerificaionRequest
import co.dalvaren.pentacomix.signuplogin.page.LoginFragment
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult

/**
 * Facebook login result: the access token goes to our server's verification, a cancel does nothing.
 */
class FacebookLoginCallback(val fragment: LoginFragment) : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        // The request pairs the FACEBOOK login type name with the raw token string; what follows
        // verification is left to the controller.
        fragment.getLoginController().oAuthVerification(
            OAuthVerificaionRequest(LoginType.FACEBOOK.toString(), result.accessToken.token)
        )
    }

    override fun onCancel() {
    }

    override fun onError(error: FacebookException) {
        // Only the generic something_went_wrong text is shown; the exception's details are neither
        // shown nor logged.
        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
    }
}
