package app.signup.listeners

import android.os.Bundle
import androidx.navigation.NavDirections
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.signuplogin.model.UserResponse

/**
 * Login to sign-up: null for an e-mail sign-up, or the user response of a first social login.
 */
data class LoginNavDirections(val userResponse: UserResponse?) : NavDirections {
    override val actionId: Int = R.id.action_loginFragment_to_signupFragment

    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("userResponse", userResponse) }
}
