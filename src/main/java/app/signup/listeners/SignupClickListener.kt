package app.signup.listeners

import android.view.View

import app.binding.ViewUtils
import androidx.navigation.fragment.NavHostFragment

import co.dalvaren.pentacomix.signuplogin.page.SignupFragment

class SignupClickListener(
    val fragment: SignupFragment,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View? ) {
        when (mode) {
            0 -> {
                NavHostFragment.findNavController(fragment).popBackStack()
            }
            else -> {
                // Null field text becomes an empty string, which then goes through the same
                // validity check.
                val email = fragment.binding.email.getText()?.toString() ?: ""
                // An invalid email returns focus to the field instead of sending the code; the
                // keyboard is hidden either way.
                if (ViewUtils.isValidEmail(email)) {
                    fragment.signupController.sendVerification(email)
                } else {
                    fragment.binding.email.requestFocus()
                }
                ViewUtils.hideKeyboard(fragment)
            }
        }
    }
}
