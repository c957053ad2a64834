package app.signup.listeners

import android.os.Bundle
import androidx.navigation.NavArgs
import co.dalvaren.pentacomix.signuplogin.model.UserResponse

/**
 * Sign-up's argument: the user response of a first social login, or null for an e-mail sign-up.
 */
data class SignupFragmentArgs(val userResponse: UserResponse? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignupFragmentArgs {
            bundle.classLoader = SignupFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            return SignupFragmentArgs(bundle.getParcelable("userResponse"))
        }
    }
}
