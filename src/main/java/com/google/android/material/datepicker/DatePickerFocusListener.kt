package com.google.android.material.datepicker

import android.view.View
import app.binding.ViewUtils
import co.dalvaren.pentacomix.signuplogin.page.SignupFragment

/**
 * Sign-up password field (the app's own listener, under the name its caller uses): on losing focus a
 * non-empty password that fails validation clears isPasswordValid and refreshes the sign-up button.
 */
class DatePickerFocusListener(
    val fragment: SignupFragment,
    val mode: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus && fragment.binding.password.text.toString().isNotEmpty() &&
            !ViewUtils.validatePassword(fragment, fragment.binding.passwordInputText)
        ) {
            fragment.isPasswordValid = false
            fragment.updateSubmitButton()
        }
    }
}
