/*
 * Handles two sign-up screen buttons, chosen by mode. Mode 0 validates the form and submits it
 * through signupController. It uses signup when fragment.userResponse is set (a social account)
 * and signUpV3 for an e-mail account. Any other mode shows the terms of service. It first asks
 * settingViewModel to load them when no policy text is held in its state. ViewUtils puts
 * validation errors on the layouts, and clearErrors runs only once validation passes.
 */
package app.signup.listeners

import android.view.View
import app.binding.ViewUtils
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.PolicyType
import co.dalvaren.pentacomix.setting.viewmodel.ViewState
import co.dalvaren.pentacomix.setting.model.PolicyData
import co.dalvaren.pentacomix.signuplogin.model.SignUpV3Request
import co.dalvaren.pentacomix.signuplogin.model.User
import co.dalvaren.pentacomix.signuplogin.model.toUserRequest
import co.dalvaren.pentacomix.signuplogin.page.SignupFragment
import java.util.Locale

class SignupClickListener2(
    val fragment: SignupFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        var policyData: PolicyData?
        when (mode) {
            0 -> {
                val signupFragment = fragment
                val binding = signupFragment.binding
                val emailLayout = binding.emailInputText
                val nicknameLayout = binding.nicknameInputText
                val passwordLayout = binding.passwordInputText
                val confirmPasswordLayout = binding.reEnterPasswordInputText
                val birthdayLayout = binding.dateInputText
                val genderLayout = binding.sexInputText
                // A social sign-up has no password fields, so only an e-mail sign-up checks them.
                val social = signupFragment.userResponse != null
                // The checks are joined with &&, so the first failing one stops the rest. For
                // example, an invalid nickname leaves the password and birthday fields unchecked
                // and without new errors.
                if (ViewUtils.validateName(signupFragment, nicknameLayout) &&
                    (social || ViewUtils.validatePassword(signupFragment, passwordLayout)) &&
                    (social || ViewUtils.validatePassword(signupFragment, confirmPasswordLayout)) &&
                    ViewUtils.validateBirthday(signupFragment, birthdayLayout) &&
                    (social || ViewUtils.passwordsMatch(signupFragment, passwordLayout, confirmPasswordLayout))
                ) {
                    val email = emailLayout.editText?.text.toString()
                    val editText = genderLayout.getEditText()
                    val genderText = if (editText != null) editText.getText() else null
                    // isMale has three values: true when the gender text equals the R.string.male
                    // label ignoring case, false for any other non-empty text, and null when the
                    // text is empty or the layout has no edit text. With a label of "Male", typing
                    // "male" gives true and "Female" gives false.
                    val isMale: Boolean? = genderText?.let {
                        if (it.isNotEmpty()) {
                            val upperGender = genderText.toString().uppercase(Locale.ROOT)
                            val maleLabel = signupFragment.getString(R.string.male)
                            val upperMale = maleLabel.uppercase(Locale.ROOT)
                            upperGender == upperMale
                        } else {
                            null
                        }
                    }
                    val userResponse = signupFragment.userResponse
                    if (userResponse != null) {
                        val data = userResponse.data
                        // A social account keeps the other fields of userResponse.data and
                        // overwrites only these four, sending an unknown gender as false. If data
                        // is null, user is null and no request is made.
                        val user: User? = data?.copy(
                            isMale = isMale ?: false,
                            email = email,
                            birthday = birthdayLayout.editText?.text.toString(),
                            nickname = nicknameLayout.editText?.text.toString()
                        )
                        user?.let {
                            val request = it.toUserRequest()
                            signupFragment.signupController.signup(request)
                        }
                    } else {
                        // An e-mail sign-up passes isMale unchanged, so an empty gender reaches
                        // the request as null.
                        val request = SignUpV3Request(
                            nickname = nicknameLayout.editText?.text.toString(),
                            password = passwordLayout.editText?.text.toString(),
                            birthday = birthdayLayout.editText?.text.toString(),
                            email = email,
                            isMale = isMale
                        )
                        signupFragment.signupController.signUpV3(request)
                    }
                    // Errors are cleared only when validation passed.
                    ViewUtils.clearErrors(signupFragment)
                }
            }
            else -> {
                val signupFragment = fragment
                // Only a TermsOfServiceSuccess state yields policy data; any other state gives
                // null here.
                policyData = (signupFragment.settingViewModel.state.value as? ViewState.TermsOfServiceSuccess)?.policyData
                if (policyData?.content.isNullOrEmpty()) {
                    // This click only requests the policy and shows nothing; a later click finds
                    // the loaded content in the state.
                    signupFragment.settingViewModel.loadPolicy(PolicyType.SERVICE.toString())
                } else {
                    if (policyData != null) {
                        val content = policyData.content
                        if (content != null) {
                            // The policy is shown only when its content is non-empty, as checked
                            // above.
                            ViewUtils.showPolicy(
                                signupFragment,
                                policyData.title,
                                content
                            )
                        }
                    }
                }
            }
        }
    }
}
