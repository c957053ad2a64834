/*
 * On focus loss, non-empty emailInput text that fails ViewUtils.validatePassword on emailLayout
 * triggers LoginFragment.updateLoginButton; gaining focus, an empty field or a passing value
 * changes nothing.
 */
package app.signup.listeners

import android.view.View

import app.binding.ViewUtils

import co.dalvaren.pentacomix.signuplogin.page.LoginFragment

class PasswordFocusListener(
    val fragment: LoginFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if(!hasFocus && fragment.binding.emailInput.text.toString().length != 0 && !ViewUtils.validatePassword(fragment, fragment.binding.emailLayout)){
            LoginFragment.updateLoginButton(fragment)
        }
    }
}
