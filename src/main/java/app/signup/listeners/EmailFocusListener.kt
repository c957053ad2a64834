/*
 * On focus loss, non-empty nameInput text that fails ViewUtils.validateEmail triggers
 * LoginFragment.updateLoginButton; gaining focus, an empty field or a valid address changes
 * nothing.
 */
package app.signup.listeners

import android.view.View

import app.binding.ViewUtils

import co.dalvaren.pentacomix.signuplogin.page.LoginFragment

class EmailFocusListener(val fragment: LoginFragment) : View.OnFocusChangeListener{
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if(!hasFocus && fragment.binding.nameInput.text.toString().length != 0 && !ViewUtils.validateEmail(fragment, fragment.binding.nameLayout)){
            LoginFragment.updateLoginButton(fragment)
        }
    }
}
