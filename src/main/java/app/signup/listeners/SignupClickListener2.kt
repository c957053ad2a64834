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

/**
 * Click handler for the signup screen. Mode 0 submits the form; any other mode shows the terms of
 * service, loading them first when needed.
 */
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
                val emailLayout = binding.emailLayout
                val passwordLayout = binding.passwordLayout
                val confirmPasswordLayout = binding.confirmPasswordLayout
                val birthdayLayout = binding.birthdayLayout
                val genderLayout = binding.genderLayout
                // The && chain stops at the first failing check, so fields after it are not
                // validated on this click.
                if (ViewUtils.validateName(signupFragment, emailLayout) &&
                    ViewUtils.validatePassword(signupFragment, passwordLayout) &&
                    ViewUtils.validatePassword(signupFragment, confirmPasswordLayout) &&
                    ViewUtils.validateBirthday(signupFragment, birthdayLayout) &&
                    ViewUtils.passwordsMatch(signupFragment, passwordLayout, confirmPasswordLayout)
                ) {
                    // An empty controller email is sent as null rather than as "".
                    val email = signupFragment.getSignupController().email.ifEmpty { null }
                    val editText = genderLayout.getEditText()
                    val genderText = if (editText != null) editText.getText() else null
                    // Gender is null when the field is missing or empty. Otherwise it is true only
                    // when the text matches the R.string.male label ignoring case. Locale.ROOT
                    // keeps the uppercasing the same on every device locale.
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
                    // With a userResponse, its data is copied and sent through signup(), where a
                    // missing gender becomes false. Without one, signUpV3 keeps the gender null.
                    // If data is null, nothing is sent.
                    val userResponse = signupFragment.userResponse
                    if (userResponse != null) {
                        val data = userResponse.data
                        val user: User? = data?.copy(
                            gender = isMale ?: false,
                            email = email,
                            dateOfBirth = birthdayLayout.editText?.text.toString(),
                            username = emailLayout.editText?.text.toString()
                        )
                        user?.let {
                            val request = toUserRequest(it)
                            signupFragment.getSignupController().signup(request)
                        }
                    } else {
                        val request = SignUpV3Request(
                            username = emailLayout.editText?.text.toString(),
                            password = passwordLayout.editText?.text.toString(),
                            dateOfBirth = birthdayLayout.editText?.text.toString(),
                            email = email,
                            gender = isMale
                        )
                        signupFragment.getSignupController().signUpV3(request)
                    }
                }
                // Errors are cleared whether or not validation passed.
                ViewUtils.clearErrors(signupFragment)
            }
            else -> {
                val signupFragment = fragment
                // Any state other than TermsOfServiceSuccess, or empty content, triggers a load
                // instead; this click shows nothing after loading.
                policyData = (signupFragment.settingViewModel.state.value as? ViewState.TermsOfServiceSuccess)?.policyData
                if (policyData?.content.isNullOrEmpty()) {
                    signupFragment.settingViewModel.loadPolicy(PolicyType.SERVICE.toString())
                } else {
                    if (policyData != null) {
                        val content = policyData.content
                        if (content != null) {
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
