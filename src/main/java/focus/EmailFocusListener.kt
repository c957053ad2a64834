package focus

import android.view.View
import app.binding.ViewUtils
import co.dalvaren.pentacomix.signuplogin.page.SignupFragment

/**
 * Sign-up e-mail field: on losing focus a non-empty e-mail is validated (the layout shows the error)
 * and the sign-up button is refreshed.
 */
class EmailFocusListener(
    val fragment: SignupFragment,
    val mode: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus && fragment.binding.email.text.toString().isNotEmpty()) {
            fragment.isEmailValid = ViewUtils.validateEmail(fragment, fragment.binding.emailInputText)
            fragment.updateSubmitButton()
        }
    }
}
