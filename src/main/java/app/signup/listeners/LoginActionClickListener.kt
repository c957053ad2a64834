/*
 * Dispatches a click by mode. Mode 0 starts the sign-in intent from fragment.gsc for an activity
 * result, and mode 1 starts a Facebook login asking for the email permission. Mode 2 validates and
 * submits the email and password form. Any other mode applies the remember-email checkbox state to
 * its tint and to a stored flag.
 */
package app.signup.listeners

import android.content.Intent
import android.view.View

import app.analytics2.PrefsStore
import app.binding.ViewUtils
import androidx.core.content.ContextCompat

import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.LoginType
import co.dalvaren.pentacomix.signuplogin.controller.LoginController
import co.dalvaren.pentacomix.signuplogin.model.LoginRequest
import co.dalvaren.pentacomix.signuplogin.page.LoginFragment

import com.facebook.login.LoginManager
import com.google.android.material.textfield.TextInputLayout

class LoginActionClickListener(
    val fragment: LoginFragment,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // The client picks the sign-in intent for the implementation available.
                val intent: Intent = fragment.gsc.signInIntent
                // The result returns to the fragment's onActivityResult carrying request code
                // 1000.
                fragment.startActivityForResult(intent, 1000)
            }
            1 -> {
                // Logging out first clears any earlier Facebook session, so each click starts a
                // fresh login whose result goes to the fragment's callbackManager.
                LoginManager.getInstance().logOut()
                LoginManager.getInstance().logInWithReadPermissions(
                    fragment.requireActivity(), fragment.callbackManager, listOf("email")
                )
            }
            2 -> { // 이메일 로그인
                val nameLayout: TextInputLayout = fragment.binding.nameLayout
                val emailLayout: TextInputLayout = fragment.binding.emailLayout
                // && short-circuits, so the password is validated only once the email passes, and
                // no request is sent if either check fails.
                if (ViewUtils.validateEmail(fragment, nameLayout) && ViewUtils.validatePassword(fragment, emailLayout)) {
                    val loginController: LoginController = fragment.getLoginController()
                    loginController.login(LoginRequest(
                            nameLayout.editText?.text.toString(), emailLayout.editText?.text.toString(), LoginType.GENERAL.toString(), ""
                    ))
                }
                // The keyboard is hidden whether or not validation passed.
                ViewUtils.hideKeyboard(fragment)
            }
            else -> {
                // A checkbox toggles before its click listener runs, so isChecked is already the
                // new state. That state is saved as "y" or "n" under emailSaveCheck, and apply
                // writes it asynchronously.
                if (fragment.binding.agreeCheck.isChecked) {                                      // 이메일 저장 클릭 체크 리스너
                    fragment.binding.agreeCheck.buttonTintList =
                        ContextCompat.getColorStateList(fragment.requireContext(), R.color.colorPrimary)
                    PrefsStore.sharedPreferences.edit().putString("emailSaveCheck", "y").apply()
                }
                else {
                    fragment.binding.agreeCheck.buttonTintList =
                        ContextCompat.getColorStateList(fragment.requireContext(), R.color.line_color)
                    PrefsStore.sharedPreferences.edit().putString("emailSaveCheck", "n").apply()
                }
            }
        }
    }
}
