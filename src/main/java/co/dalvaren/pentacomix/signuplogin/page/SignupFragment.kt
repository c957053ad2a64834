/*
 * Drives the sign-up screen. It sets up the form for either the email-and-password path or a
 * social-login path, attaches listener objects to the inputs (each listener receives the
 * fragment), and reacts to three view-model streams. Email verification runs through
 * signupViewModel: an Empty state opens the one-time-code dialog and starts its timers, and Idle
 * marks the email verified and unlocks the remaining fields. Both success states log a sign_up
 * analytics event and save tokens through tokenViewModel, whose tokenFlow then triggers navigation
 * home with the welcomeBonus flag. The validity flags and updateSubmitButton decide when the
 * sign-up button is enabled, and onDestroyView tears down the dialog and timers tied to the view.
 */
package co.dalvaren.pentacomix.signuplogin.page

import app.analytics2.AnalyticsLogger
import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.LoginType
import co.dalvaren.pentacomix.common.model.enumeration.ResultCode
import co.dalvaren.pentacomix.main.dc.TokenController
import co.dalvaren.pentacomix.setting.viewmodel.SettingViewModel
import co.dalvaren.pentacomix.setting.viewmodel.ViewState
import co.dalvaren.pentacomix.signuplogin.controller.AuthResult
import co.dalvaren.pentacomix.signuplogin.controller.SignupController
import co.dalvaren.pentacomix.signuplogin.model.UserResponse
import androidx.core.content.ContextCompat
import com.applovin.impl.OtpSubmitClickListener
import com.google.android.material.datepicker.DatePickerFocusListener
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.FindPasswordBinding
import app.binding2.FragmentSignupBinding
import app.binding2.NavRequestHolder
import focus.EmailFocusListener
import app.webtoon.ui.ItemClickHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import listeners.DateAndPolicyClickListener
import app.signup.listeners.EmailTextWatcher2
import app.signup.listeners.NameTextWatcher
import app.signup.listeners.ResendCountdownTimer
import app.signup.listeners.ResendDialogListener
import listeners.SignupCheckedListener
import app.signup.listeners.SignupClickListener
import app.signup.listeners.SignupClickListener2
import app.signup.listeners.SignupFocusListener
import app.signup.listeners.SignupFragmentArgs
import app.signup.listeners.SignupTextWatcher
import app.signup.listeners.VerifyCountdownTimer
import loading.ClientHolder
import app.binding.ViewUtils

/**
 * Hilt field injection fills analyticsTracker, so it is only usable once the fragment is attached
 * and injected. The lateinit binding is usable only between onCreateView and onDestroyView.
 */
@AndroidEntryPoint
class SignupFragment : Hilt_SignupFragment() {

    /**
     * Navigation arguments. A non-null userResponse here means the user arrived from a social
     * login.
     */
    private val argsProvider: SignupFragmentArgs by navArgs()
    private val signupViewModel: SignupController by viewModels()
    private val tokenViewModel: TokenController by viewModels()
    val settingViewModel: SettingViewModel by viewModels()
    /**
     * Stays GENERAL unless changed before onViewCreated. It decides which form layout is shown,
     * which branch updateSubmitButton uses, and the analytics method reported on OAuth2 success.
     */
    var loginType: LoginType = LoginType.GENERAL
    lateinit var binding: FragmentSignupBinding
    var userResponse: UserResponse? = null

    /**
     * Guards the Empty-state handler so only one OTP dialog is built per view. It is set when the
     * dialog opens and cleared in onDestroyView.
     */
    var isOtpDialogShown = false
    /**
     * Validity flags read by updateSubmitButton. Code outside this class sets them; inside it,
     * only the social path and updateSubmitButton force the email and password flags to true.
     */
    var isEmailValid = false
    var isPasswordValid = false
    var isBirthdayValid = false

    /**
     * Points at the dialog's errorText view once the OTP dialog has been built, and stays null
     * before that.
     */
    var resendText: TextView? = null
    private var cancelButton: ImageView? = null
    /**
     * Filled by either success branch before saveToken is called, so it already holds the server's
     * value when tokenFlow emits and the navigation bundle is built.
     */
    private var welcomeBonus: Boolean = false

    @Inject
    lateinit var analyticsTracker: AnalyticsLogger

    private var resendStartMillis = 0L
    /**
     * Kept so onDestroyView can cancel both countdowns. Leaving them running after the view is
     * gone would let their ticks keep touching views from a destroyed layout.
     */
    var resendTimer: VerifyCountdownTimer? = null
    private var otpTimer: ResendCountdownTimer? = null
    /**
     * Held only so onDestroyView can dismiss the dialog; a dialog left showing would leak the old
     * view's window.
     */
    private var otpDialog: Dialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentSignupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the timers, dismisses the dialog and clears isOtpDialogShown. If the view is
        // recreated and another Empty state arrives, a fresh dialog can be built.
        if (resendTimer != null) resendTimer?.cancel()
        otpTimer?.cancel()
        otpDialog?.dismiss()
        otpDialog = null
        isOtpDialogShown = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Any non-null userResponse argument selects the GOOGLE branch below; without one,
        // loginType keeps its current value.
        argsProvider.userResponse?.let {
            loginType = LoginType.GOOGLE
            userResponse = argsProvider.userResponse
        }

        // Social logins (GOOGLE, APPLE, FACEBOOK) have no password to collect, so the password
        // rows are hidden and isPasswordValid is preset. The email comes from the provider and is
        // locked, and the verify button is hidden because no code check is needed.
        when (loginType) {
            LoginType.GOOGLE,
            LoginType.APPLE,
            LoginType.FACEBOOK -> {
                ViewUtils.hide(binding.passwordTextView)
                ViewUtils.hide(binding.reEnterPasswordTextView)
                ViewUtils.hide(binding.passwordInputText)
                ViewUtils.hide(binding.reEnterPasswordInputText)
                // Fills the email from the provider response. If userResponse or its data is null,
                // the safe call passes null and the field is set with no text.
                binding.email.setText(userResponse?.data?.email)
                binding.email.isEnabled = false
                binding.email.setBackgroundResource(R.drawable.grey_border_grey_background_edittext)
                ViewUtils.hide(binding.verifyEmailButton)
                isPasswordValid = true
            }

            LoginType.GENERAL -> {
                ViewUtils.show(binding.passwordTextView)
                ViewUtils.show(binding.reEnterPasswordTextView)
                ViewUtils.show(binding.passwordInputText)
                ViewUtils.show(binding.reEnterPasswordInputText)
                // On the email path, password, nickname, birthday and gender start dimmed and
                // disabled. The Idle state enables them once the email is verified.
                setFieldsEnabled(false)
            }

        }

        // --- Gender specific part ---
        val genders = listOf(
            getString(R.string.male),
            getString(R.string.female)
        )
        // Two localized options feed the gender dropdown. The safe cast skips attaching the
        // adapter if the layout's editText is not an AutoCompleteTextView.
        val adapter =
            ArrayAdapter(requireContext(), R.layout.gender_list_item, genders)
        (binding.sexInputText.editText as? AutoCompleteTextView)?.setAdapter(adapter)

        binding.layoutToolbar.title.text = getString(R.string.sign_up)

        binding.layoutToolbar.backButton.visibility = View.VISIBLE
        // The back button and several other views get listener instances built with this fragment
        // and a small integer argument. The same class appears more than once with different
        // arguments.
        binding.layoutToolbar.backButton.setOnClickListener(SignupClickListener(this, 0))

        binding.date.setOnClickListener(DateAndPolicyClickListener(this, 0))
        binding.signupButton.setOnClickListener(SignupClickListener2(this, 0))
        binding.verifyEmailButton.setOnClickListener(SignupClickListener(this, 1))
        binding.textTermsOfService.setOnClickListener(SignupClickListener2(this, 1))
        binding.textPrivacyPolicy.setOnClickListener(DateAndPolicyClickListener(this, 1))
        // Toggling the terms checkbox is handled by SignupCheckedListener. The checkbox state is
        // one of the four conditions updateSubmitButton requires.
        binding.checkBoxTermsAndService.setOnCheckedChangeListener(
            SignupCheckedListener(
                this
            )
        )
        binding.email.addTextChangedListener(SignupTextWatcher(this, 0))
        binding.email.setOnFocusChangeListener(EmailFocusListener(this, 1))
        binding.password.addTextChangedListener(EmailTextWatcher2(this, 0))
        binding.password.setOnFocusChangeListener(DatePickerFocusListener(this, 2))
        binding.reEnterPassword.addTextChangedListener(NameTextWatcher(this, 0))
        binding.reEnterPassword.setOnFocusChangeListener(SignupFocusListener(this, 0))
        // The date field gets two text watchers, and both are notified of every change to its
        // text.
        binding.date.addTextChangedListener(SignupTextWatcher(this, 1))
        binding.date.setOnFocusChangeListener(SignupFocusListener(this, 1))
        binding.date.addTextChangedListener(EmailTextWatcher2(this, 1))
        binding.gender.addTextChangedListener(NameTextWatcher(this, 1))

        // Collection runs on the view's lifecycle and only while STARTED. It is cancelled on stop
        // and restarted on start, so no view is touched while the fragment is in the background.
        // Each stream gets its own child launch because collect suspends for good, and one
        // collector would otherwise block the next.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    signupViewModel.uiState.collect { state ->
                        when (state) {
                            is AuthResult.Error -> {
                                ViewUtils.hide(binding.progressBar)
                                val errorMessage = state.errorMessage
                                // Order matters. The first two cases need an exact match. The next
                                // three use a case-sensitive substring test, so a message such as
                                // "error: DUPLICATEDEMAIL" still maps to the existing-account
                                // text. Anything else shows the raw message, but only while a
                                // context is attached.
                                when {
                                    errorMessage == ResultCode.SENDINGEMAILEXCEEDED.toString() -> {
                                        ViewUtils.showToast(
                                            this@SignupFragment,
                                            "SENDINGEMAILEXCEEDED"
                                        )
                                    }

                                    errorMessage == ResultCode.INVALIDPASSWORDFORMAT.toString() -> {
                                        ViewUtils.showToast(
                                            this@SignupFragment,
                                            getString(R.string.the_password_is_incorrect)
                                        )
                                    }

                                    errorMessage.contains(
                                        ResultCode.OAUTH2SIGNUPACCOUNT.toString(),
                                        false
                                    ) -> {
                                        ViewUtils.showToast(
                                            this@SignupFragment,
                                            getString(R.string.use_different_account)
                                        )
                                    }

                                    errorMessage.contains(
                                        ResultCode.EMAILSIGNUPACCOUNT.toString(),
                                        false
                                    ) -> {
                                        ViewUtils.showToast(
                                            this@SignupFragment,
                                            getString(R.string.an_account_already_signed_up_exists_please_proceed_with_membership_registration_with_a_different_account)
                                        )
                                    }

                                    errorMessage.contains(
                                        ResultCode.DUPLICATEDEMAIL.toString(),
                                        false
                                    ) -> {
                                        ViewUtils.showToast(
                                            this@SignupFragment,
                                            getString(R.string.an_account_already_signed_up_exists_please_proceed_with_membership_registration_with_a_different_account)
                                        )
                                    }

                                    context != null -> {
                                        ViewUtils.showToast(this@SignupFragment, errorMessage)
                                    }
                                }
                            }

                            // Canceled shows the progress indicator and sets ClientHolder visible,
                            // the same display the settings stream's Loading state produces.
                            AuthResult.Canceled -> {
                                ViewUtils.show(binding.progressBar)
                                ClientHolder.setVisibility(View.VISIBLE)
                            }

                            // Empty means a code was sent. It always toasts, but builds the dialog
                            // only while a context is attached and none has been shown yet. A null
                            // email text makes return@collect end handling of this emission
                            // without opening a dialog.
                            AuthResult.Empty -> {
                                ViewUtils.hide(binding.progressBar)
                                ViewUtils.showToast(
                                    this@SignupFragment,
                                    getString(R.string.verification_code_sent)
                                )

                                if (context != null && !isOtpDialogShown) {
                                    val email = binding.email.text?.toString() ?: return@collect
                                    // The email and verify button are locked while the code is
                                    // pending, so the address being verified cannot change under
                                    // the dialog.
                                    binding.email.isEnabled = false
                                    binding.verifyEmailButton.isEnabled = false

                                    // The find-password layout is reused. Its find-password area
                                    // is hidden and its OTP area shown, turning it into the
                                    // email-authentication dialog.
                                    val findPasswordBinding =
                                        FindPasswordBinding.inflate(requireActivity().layoutInflater)

                                    val customDialog = Dialog(requireContext()).apply {
                                        requestWindowFeature(Window.FEATURE_NO_TITLE)
                                        setContentView(findPasswordBinding.rootLayout)
                                        setCancelable(true)
                                    }

                                    // Sizing follows the activity's visible display frame, which
                                    // excludes system bars. For example, a 1080×2200 frame gives a
                                    // dialog of 1080×1980: full width and 90% of the height.
                                    val displayRect = Rect()
                                    val window = requireActivity().window
                                    window.decorView.getWindowVisibleDisplayFrame(displayRect)
                                    val width = displayRect.width()
                                    val height = displayRect.height()
                                    val adjustedWidth = (width * 1f).toInt()
                                    val adjustedHeight = (height * 0.9).toInt()
                                    customDialog.window?.setLayout(adjustedWidth, adjustedHeight)
                                    // A transparent window background lets the layout's own drawn
                                    // background show instead of the default dialog frame.
                                    customDialog.window?.setBackgroundDrawable(
                                        ColorDrawable(
                                            Color.TRANSPARENT
                                        )
                                    )
                                    findPasswordBinding.findPasswordArea.visibility = View.GONE
                                    findPasswordBinding.otpArea.visibility = View.VISIBLE
                                    findPasswordBinding.titleText.setText(R.string.email_authentication)
                                    findPasswordBinding.emailText.text =
                                        getString(R.string.otp_pin_instruction, email)
                                    cancelButton = findPasswordBinding.cancelButton
                                    resendText = findPasswordBinding.errorText
                                    val resendPinButton = findPasswordBinding.resendOtpButton
                                    // Resend starts disabled. The ResendCountdownTimer built in
                                    // startResendTimers receives this button.
                                    resendPinButton.isEnabled = false
                                    // The flag is set before the dialog is shown, so a repeated
                                    // Empty emission during setup cannot build a second dialog.
                                    isOtpDialogShown = true
                                    // The OTP view, OK button, cancel button and resend button
                                    // each get a listener holding this fragment, the email being
                                    // verified and, for most of them, the dialog binding.
                                    val otpFilledListener =
                                        NavRequestHolder(
                                            this@SignupFragment,
                                            findPasswordBinding,
                                            email,
                                            6
                                        )
                                    findPasswordBinding.otpView.setOtpListener(otpFilledListener)
                                    findPasswordBinding.okButton.setOnClickListener(
                                        OtpSubmitClickListener(
                                            findPasswordBinding,
                                            this@SignupFragment,
                                            email,
                                            2
                                        )
                                    )
                                    cancelButton?.setOnClickListener(
                                        ResendDialogListener(
                                            this@SignupFragment,
                                            email,
                                            customDialog
                                        )
                                    )
                                    resendPinButton.setOnClickListener(
                                        ItemClickHandler(
                                            this@SignupFragment,
                                            email,
                                            findPasswordBinding,
                                            2
                                        )
                                    )
                                    // The dialog is stored before it is shown, so onDestroyView
                                    // can dismiss it even if the view goes away right after.
                                    otpDialog = customDialog
                                    customDialog.show()
                                    startResendTimers(
                                        findPasswordBinding.timerText,
                                        resendPinButton
                                    )
                                }
                            }

                            // Idle means verification succeeded. The email is locked and greyed,
                            // the verify button shows Verified, and the remaining fields are
                            // enabled.
                            AuthResult.Idle -> {
                                ViewUtils.hide(binding.progressBar)
                                ViewUtils.showToast(
                                    this@SignupFragment,
                                    getString(R.string.email_verified)
                                )
                                binding.email.isEnabled = false
                                binding.email.setBackgroundResource(R.drawable.grey_border_grey_background_edittext)
                                binding.verifyEmailButton.text = getString(R.string.verified)
                                binding.verifyEmailButton.isEnabled = false
                                binding.verifyEmailButton.backgroundTintList =
                                    ContextCompat.getColorStateList(
                                        requireContext(),
                                        R.color.grey_D1D5DB
                                    )
                                setFieldsEnabled(true)
                                if (isOtpDialogShown) {
                                    // Closing goes through the cancel button's own listener, so
                                    // this path runs the same close handling as a manual cancel.
                                    cancelButton?.callOnClick()
                                }
                                // Overwrites Idle with Loading, which this collector ignores. This
                                // keeps the verified handling (toast, field unlocking, dialog
                                // close) from being re-applied if the state is observed again.
                                signupViewModel.stateFlow.value = AuthResult.Loading
                            }

                            AuthResult.Loading -> {}
                            is AuthResult.Success -> {
                                ViewUtils.hide(binding.progressBar)
                                ClientHolder.setVisibility(View.GONE)
                            }

                            is AuthResult.SuccessOAuth2 -> {
                                ViewUtils.hide(binding.progressBar)
                                val userResponse = state.user
                                // welcomeBonus is set before saveToken, so the navigation
                                // triggered by the token carries this value.
                                userResponse.data?.let { welcomeBonus = it.welcomeBonus }
                                val type = loginType.toString().lowercase()
                                val bundle = Bundle()
                                bundle.putString("method", type)
                                analyticsTracker.firebaseAnalytics.logEvent(
                                    "sign_up",
                                    bundle
                                )

                                val userId = userResponse.data?.userId
                                userId?.let {
                                    analyticsTracker.setUserId(userId.toString())
                                }
                                tokenViewModel.saveToken(
                                    userResponse.data?.oauthToken.toString(),
                                    userResponse.data?.oauthRefreshToken.toString()
                                )
                                val userId2 = userResponse.data?.userId.toString()
                                val age = ViewUtils.getAge(userResponse.data?.birthday.toString())
                                tokenViewModel.sessionManager.saveUserInfo(userId2, age)
                            }

                            is AuthResult.SuccessSignUpV3 -> {
                                ViewUtils.hide(binding.progressBar)
                                welcomeBonus = state.welcomeBonus
                                val type = LoginType.GENERAL.toString().lowercase()
                                val bundle = Bundle()
                                bundle.putString("method", type)
                                analyticsTracker.firebaseAnalytics.logEvent(
                                    "sign_up",
                                    bundle
                                )
                                val userId = state.userId
                                analyticsTracker.setUserId(userId)
                                tokenViewModel.saveToken(state.accessToken, state.refreshToken)
                                tokenViewModel.sessionManager.saveUserInfo(userId, "")
                            }
                        }
                    }
                }

                launch {
                    // Every token emission hides the progress bar. Only a non-empty token with an
                    // attached context shows the success toast and navigates home, passing the
                    // welcomeBonus flag set by whichever success branch ran.
                    tokenViewModel.tokenFlow.collect { token ->
                        ViewUtils.hide(binding.progressBar)
                        if (!token.isNullOrEmpty()) {
                            if (context != null) {
                                ViewUtils.showToast(
                                    this@SignupFragment,
                                    getString(R.string.signed_up_successfully)
                                )
                                findNavController().navigate(
                                    R.id.action_signupFragment_to_homeFragment,
                                    Bundle().apply {
                                        putBoolean("welcomeBonus", welcomeBonus)
                                    }
                                )
                            }
                        }
                    }
                }

                launch {
                    // Settings states handle the terms and privacy requests. Both success kinds
                    // show the returned title and content in an alert, and errors toast the
                    // message.
                    settingViewModel.stateFlow.collect { state ->
                        when (state) {
                            ViewState.Loading -> {
                                ViewUtils.show(binding.progressBar)
                                ClientHolder.setVisibility(View.VISIBLE)
                            }

                            is ViewState.TermsOfServiceSuccess -> {
                                ViewUtils.hide(binding.progressBar)
                                ViewUtils.showAlert(
                                    this@SignupFragment,
                                    state.policyData.title, state.policyData.content
                                )
                            }

                            is ViewState.PrivacyPolicySuccess -> {
                                ViewUtils.hide(binding.progressBar)
                                ViewUtils.showAlert(
                                    this@SignupFragment,
                                    state.policyData.title, state.policyData.content
                                )
                            }

                            is ViewState.Error -> {
                                ViewUtils.hide(binding.progressBar)
                                ViewUtils.showToast(
                                    this@SignupFragment, state.error
                                )
                            }

                            ViewState.Idle -> {}
                        }
                    }
                }
            }
        }

    }

    /**
     * Called right after the OTP dialog is shown. It starts the countdown shown in timerText and
     * the timer given the resend button. Only the previous ResendCountdownTimer is cancelled
     * before being replaced.
     */
    fun startResendTimers(timerText: TextView, button: TextView) {
        resendTimer = VerifyCountdownTimer(timerText, this)
        resendTimer?.start()

        otpTimer?.cancel()
        otpTimer = ResendCountdownTimer(button)
        otpTimer?.start()
    }


    /**
     * Read-only access to the fragment's private sign-up view model, for objects that hold the
     * fragment.
     */
    val signupController: SignupController
        get() = signupViewModel


    fun updateSubmitButton() {

        // Social logins bypass email and password checks by forcing both flags true.
        if (loginType != LoginType.GENERAL) {
            isEmailValid = true
            isPasswordValid = true
        }
        val email =
            binding.email.text?.toString()
        val isEmailVerified =
            if (loginType == LoginType.GENERAL) {
                isEmailValid && signupViewModel.verified && email == signupViewModel.verifiedEmail
            } else {
                isEmailValid
            }

        if (isEmailVerified && isPasswordValid && isBirthdayValid && binding.checkBoxTermsAndService.isChecked) {
            binding.signupButton.backgroundTintList = ContextCompat.getColorStateList(
                requireContext(),
                R.color.colorPrimary
            )
            binding.signupButton.isEnabled = true
            // Field errors are cleared only when the button becomes enabled. The disabled branch
            // leaves any existing errors in place.
            binding.emailInputText.error = null
            binding.passwordInputText.error = null
        } else {
            binding.signupButton.backgroundTintList = ContextCompat.getColorStateList(
                requireContext(),
                R.color.grey_D1D5DB
            )
            binding.signupButton.isEnabled = false
        }
    }

    /**
     * Dims the five labels and their input layouts to half opacity and disables the five editable
     * fields; enabling restores full opacity. The email field and verify button are left
     * untouched.
     */
    fun setFieldsEnabled(enable: Boolean) {
        val alpha = if (enable) 1.0f else 0.5f
        binding.passwordTextView.alpha = alpha
        binding.reEnterPasswordTextView.alpha = alpha
        binding.nickNameTextView.alpha = alpha
        binding.birthTextView.alpha = alpha
        binding.sexTextView.alpha = alpha
        binding.passwordInputText.alpha = alpha
        binding.reEnterPasswordInputText.alpha = alpha
        binding.nicknameInputText.alpha = alpha
        binding.dateInputText.alpha = alpha
        binding.sexInputText.alpha = alpha
        binding.password.isEnabled = enable
        binding.reEnterPassword.isEnabled = enable
        binding.nickName.isEnabled = enable
        binding.date.isEnabled = enable
        binding.gender.isEnabled = enable
    }
}
