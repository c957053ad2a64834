/*
 * Runs the login screen. It handles email and password sign-in, Google, Facebook and Apple
 * sign-in, and the find-password code step, while the requests themselves go through
 * LoginController. onViewCreated wires the views to listener and watcher classes that receive this
 * fragment, then collects LoginController's login and OAuth state flows and TokenController's
 * token flow while the lifecycle is at least STARTED. Every successful path ends in
 * tokenViewModel.saveToken, and a later token emission, not the success state itself, navigates to
 * home with the stored welcomeBonus flag. Google results arrive through onActivityResult and Apple
 * codes through AppleWebViewClient, and both feed the same oAuthVerification call. callbackManager
 * and gsc get their values only in onViewCreated.
 */
package co.dalvaren.pentacomix.signuplogin.page

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController

import app.analytics2.AnalyticsLogger
import app.analytics2.PrefsStore
import app.binding.ViewUtils
import app.binding2.ScrollFormViews
import app.help.ui.FormValidationWatcher
import app.help.ui.MultiFormTextWatcher
import app.signup.listeners.AppleSignInClickListener
import app.signup.listeners.FacebookLoginCallback
import app.signup.listeners.LoginNavDirections
import app.signup.listeners.EmailFocusListener
import app.signup.listeners.LoginActionClickListener
import app.signup.listeners.OtpCountdownTimer
import app.signup.listeners.OtpDialogClickListener
import app.signup.listeners.PasswordFocusListener
import loading.ClientHolder

import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.LoginType
import co.dalvaren.pentacomix.common.model.enumeration.ResultCode
import co.dalvaren.pentacomix.main.dc.TokenController
import co.dalvaren.pentacomix.signuplogin.controller.AuthState
import co.dalvaren.pentacomix.signuplogin.controller.LoginController
import co.dalvaren.pentacomix.signuplogin.controller.SignupState
import co.dalvaren.pentacomix.signuplogin.model.FindPasswordAuthCodeRequest
import co.dalvaren.pentacomix.signuplogin.model.OAuthVerificaionRequest

import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * Hilt field-injects analyticsTracker through the generated Hilt_LoginFragment base, so it is set
 * before onViewCreated starts the collectors that log to it.
 */
@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment() {
    /**
     * Set in onCreateView. As updateLoginButton shows, nameInput holds the email and emailInput
     * holds the password, despite their names.
     */
    lateinit var binding: ScrollFormViews
    /**
     * Built in onViewCreated with an ID token request; gsc is the client made from it and is
     * signed out after every OAuth error.
     */
    lateinit var gso : GoogleSignInOptions
    lateinit var gsc : GoogleSignInClient
    /**
     * Dialog hosting the Apple web view; AppleWebViewClient dismisses it through getAppleDialog
     * once it sees the redirect.
     */
    lateinit var appledialog: Dialog
    /**
     * Created in onViewCreated and registered with LoginManager; onActivityResult forwards every
     * result to it, whatever the request code.
     */
    lateinit var callbackManager: CallbackManagerImpl
    /**
     * Last account resolved in onActivityResult; its idToken is sent as the GOOGLE verification
     * token.
     */
    lateinit var googleResult: GoogleSignInAccount
    /**
     * Rewritten on every updateLoginButton call; it is true only when nameInput passes
     * ViewUtils.isValidEmail.
     */
    var emailValid: Boolean = false
    /**
     * Gate for FindPasswordAuthSuccess: while false, that state only hides the loading bar. It is
     * cleared again after a successful code.
     */
    var waitingForAuth: Boolean = false
    /**
     * Copied from the email login response on LoginSuccess and put in the home navigation bundle;
     * social login leaves it unchanged.
     */
    var welcomeBonus: Boolean = false
    // 애널리틱스 트래커
    @Inject
    lateinit var analyticsTracker: AnalyticsLogger
    /**
     * errorText is made visible when a find-password code comes back as FAILURE, and cancelButton
     * is clicked in code after a successful one.
     */
    lateinit var errorText :TextView
    lateinit var cancelButton: ImageView
    /**
     * Nullable; onDestroyView cancels it only if it has been set.
     */
    var countDownTimer: OtpCountdownTimer? = null

    /**
     * loginViewModel is scoped to this fragment, while tokenViewModel is shared with the host
     * activity, so a token saved here is visible to other fragments of that activity.
     */
    private val loginViewModel : LoginController by viewModels()
    private val tokenViewModel: TokenController by activityViewModels()

    /**
     * Read by AppleWebViewClient.onPageFinished when the finished page is exactly the redirect
     * URL.
     */
    var authCode = "0"
    /**
     * One instance for the fragment's life; its email goes into the bundle for
     * changePasswordFragment after a successful code.
     */
    val findPasswordRequest = FindPasswordAuthCodeRequest("","")

    //기존 구글, 페북 로그인
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Runs before any other check; it throws if onViewCreated has not yet assigned the
        // lateinit callbackManager.
        callbackManager.onActivityResult(requestCode, resultCode, intent)
        super.onActivityResult(requestCode, resultCode, intent)
        // Only results with request code 1000 are read as Google sign-in results.
        if(requestCode == 1000){
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(intent)
            try {
                // getResult throws ApiException when sign-in failed, so the verification request
                // below is sent only for a resolved account.
                googleResult = task.getResult(ApiException::class.java)
                val type = LoginType.GOOGLE
                val oAuthVerificaionRequest = OAuthVerificaionRequest(type.toString(), googleResult.idToken.toString())
                // The outcome arrives on oAuthStateView and is handled by the social login
                // collector in onViewCreated.
                getLoginController().oAuthVerification(oAuthVerificaionRequest)
            } catch (e: ApiException) {
                // 사용자가 로그인을 취소한 경우(12501)는 안내하지 않음
                if (e.statusCode.toString() != "12501") {
                    Toast.makeText(requireContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // 메인 뷰 생성시 실행되는 메서드
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        // binding must be assigned here because onViewCreated, onResume and updateLoginButton all
        // read it.
        binding = ScrollFormViews.bind(view)
        return view
    }

    // 메인 뷰 종료시 실행되는 메서드
    override fun onDestroyView() {
        // The dialog is lateinit and the timer null until a code is requested; reading an
        // unassigned dialog would throw, hence the isInitialized check.
        if (::appledialog.isInitialized) {
            if (getAppleDialog().isShowing) {
                getAppleDialog().dismiss()
            }
        }
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    // 화면이 다시 표시될 때 실행되는 메서드
    override fun onResume() {
        super.onResume()

        // PrefsStore.sharedPreferences is assigned in onViewCreated, which runs before the first
        // onResume. The remembered email and check box are re-read each time the screen returns.
        checkPref()
    }

    // 메인 뷰 생성후 실행되는 메서드
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        var prefsStore =  PrefsStore
        // Assigning the preferences object here lets checkPref and the LoginSuccess branch use
        // PrefsStore later.
        prefsStore.sharedPreferences = requireContext().getSharedPreferences("YourPreferencesName", Context.MODE_PRIVATE)
        // emailSaveCheck is seeded with "y" only when it is missing or empty, so a stored "n" is
        // kept.
        if (PrefsStore.sharedPreferences.getString("emailSaveCheck","") == "" ){
            PrefsStore.sharedPreferences.edit().putString("emailSaveCheck","y").apply()
        }

        // 상단 툴바 설정
        binding.toolbar.title.setText(getString(R.string.login))
        ViewUtils.show(binding.toolbar.backButton)
        // Each listener class receives the fragment itself plus an integer; the click handling
        // lives in those classes.
        binding.toolbar.backButton.setOnClickListener(OtpDialogClickListener(this,1))

        // 로그인 이벤트 설정
        val loginActionClickListener = LoginActionClickListener(this,2)
        binding.submitButton.setOnClickListener(loginActionClickListener)

        // 회원가입 버튼
        val appleSignInClickListener = AppleSignInClickListener(this,1)
        binding.messageText.setOnClickListener(appleSignInClickListener)

        // 비밀번호 찾기 버튼
        val otpDialogClickListener = OtpDialogClickListener(this,2)
        binding.helpImage.setOnClickListener(otpDialogClickListener)

        // 폼 리스너 설정
        binding.nameInput.addTextChangedListener(MultiFormTextWatcher(3,this))
        val emailFocusListener = EmailFocusListener(this)
        binding.nameInput.onFocusChangeListener = emailFocusListener
        binding.emailInput.addTextChangedListener(FormValidationWatcher(2, this))
        val emailCheckFocusListener = PasswordFocusListener(this)
        binding.emailInput.onFocusChangeListener = emailCheckFocusListener

        // The remember-email box is read on LoginSuccess, and checkPref restores its state on
        // resume.
        binding.agreeCheck.setOnClickListener(LoginActionClickListener(this,3))

        // 라이프사이클 내에서 실행 옵저버블
        viewLifecycleOwner.lifecycleScope.launch {
            // The fragment's lifecycle, launched in the view scope. Each child collector starts at
            // STARTED, is cancelled at STOPPED and restarts fresh, and all of them end when the
            // view is destroyed.
            this@LoginFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 로그인 상태 관찰
                launch {
                    // The Error branch resets to Idle. Loading, LoginSuccess and both
                    // find-password states are not reset here and stay current until the
                    // controller changes them.
                    getLoginController().loginStateView.collect{
                        when (it) {
                            is AuthState.Error -> {
                                ViewUtils.hide(binding.loadingBar)
                                // When the fragment has no context, the whole error branch is
                                // skipped, including the Idle reset.
                                context?.let {ctx->
                                    // 이메일이 존재하지 않을 경우
                                    if (it.error.toString().contains(ResultCode.NOTFOUND.toString())){
                                        binding.titleText.text = getString(R.string.email_password_incorrect)
                                        // 애널리틱스 실패 로깅
                                        analyticsTracker.logLoginFailed("email", "not_found")
                                    }
                                    // 비밀번호 틀린 횟수를 초과했을 경우
                                    else if (it.error.toString().contains(ResultCode.WRONGPASSWORDEXCEEDED.toString())){
                                        // Too many wrong passwords shows the same message as not
                                        // found; only the analytics reason differs.
                                        binding.titleText.text = getString(R.string.email_password_incorrect)
                                        analyticsTracker.logLoginFailed("email", "wrong_password")
                                    }

                                    // 삭제 진행중일 경우
                                    else if (it.error == ResultCode.DELETEPENDING.toString()){
                                        ViewUtils.showToast(this@LoginFragment,getString(R.string.you_can_t_access_it_because_it_s_an_id_that_you_left_delete_pending_period))
                                        analyticsTracker.logLoginFailed("email", "delete_pending")
                                    }
                                    // 이미 이메일 가입 계정이 존재한다면
                                    else if (it.error.contains(ResultCode.EMAILSIGNUPACCOUNT.toString())){
                                        ViewUtils.showToast(
                                            this@LoginFragment,
                                            getString(R.string.an_account_already_signed_up_exists_please_proceed_with_membership_registration_with_a_different_account)
                                        )
                                        analyticsTracker.logLoginFailed("email", "email_signup_account")
                                    }
                                    // 소셜 로그인 계정 사용중일경우
                                    else if (it.error.contains(ResultCode.OAUTH2SIGNUPACCOUNT.toString())){
                                        binding.titleText.text = getString(R.string.use_different_account)
                                        analyticsTracker.logLoginFailed("email", "oauth2_account")
                                    }
                                    // 이미 가입된 계졍일 경우
                                    else if(it.error == ResultCode.CONFLICT.toString()){
                                        ViewUtils.showToast(
                                            this@LoginFragment,
                                            getString(R.string.an_account_already_signed_up_exists_please_proceed_with_membership_registration_with_a_different_account)
                                        )
                                        analyticsTracker.logLoginFailed("email", "conflict")
                                    }
                                    // 이메일이 너무 많이 보내졌다면
                                    else if (it.error == ResultCode.SENDINGEMAILEXCEEDED.toString()){
                                        // 이메일이 너무 많이 보내진 상황으로 로그인 실패 로깅 없이 pass
                                    }
                                    // 이외의 것들
                                    else {
                                        // Any code not matched above, including unexpected text,
                                        // ends here with a retry message.
                                        binding.titleText.text = getString(R.string.please_try_again)
                                        analyticsTracker.logLoginFailed("email", "unknown")
                                    }
                                    // Must come last in this block: clearing the Error stops a
                                    // restarted collector from showing and logging it a second
                                    // time.
                                    getLoginController()._loginState.value = AuthState.Idle
                                }
                            }
                            AuthState.Idle ->{ }
                            is AuthState.Loading -> {
                                // The spinner shown here is hidden again by Error, by the token
                                // collector or by the find-password states.
                                ViewUtils.show(binding.loadingBar)

                                ClientHolder.setVisibility(View.VISIBLE)
                            }
                            is AuthState.LoginSuccess -> {
                                // 체크된 이메일 기억해두기
                                if (binding.agreeCheck.isChecked){
                                    // The email is written only when the box is ticked; unticking
                                    // does not erase a stored email in this branch.
                                    PrefsStore.sharedPreferences.edit().putString("email" , binding.nameInput.text.toString()).apply()
                                }
                                // Stored before saveToken because the token collector reads it
                                // when it navigates.
                                welcomeBonus = it.loginResponse.welcomeBonus

                                // 로그인 성공 로깅
                                analyticsTracker.logSignIn("email")
                                // 토큰 저장
                                tokenViewModel.saveToken(it.loginResponse.token,it.loginResponse.refreshToken)
                            }
                            is AuthState.FindPasswordEmailAuthSuccess -> {
                                ViewUtils.hide(binding.loadingBar)
                                ViewUtils.showToast(this@LoginFragment,getString(R.string.send_email_auth))
                            }
                            is AuthState.FindPasswordAuthSuccess -> {
                                ViewUtils.hide(binding.loadingBar)
                                if (!waitingForAuth) {
                                    // 인증 대기 상태가 아니라면
                                    return@collect
                                }
                                // On FAILURE the error text is shown and the pending flag stays
                                // set, so a retried code is still handled. errorText and cancelButton
                                // must be assigned before this state can arrive.
                                if (it.data.resultCode == "FAILURE") {
                                    errorText.visibility = View.VISIBLE
                                } else {
                                    // 다음 화면으로 이동
                                    cancelButton.callOnClick()
                                    // Cleared before navigating so any later
                                    // FindPasswordAuthSuccess returns early.
                                    waitingForAuth = false
                                    context?.let { ctx->
                                        val bundle = Bundle()
                                        bundle.putString("viewType", "reset")
                                        // Without response data nothing navigates, although the
                                        // dialog has already been cancelled and the flag cleared.
                                        it.data.data?.let { data ->
                                            bundle.putString("cpt", data.cpt)
                                            bundle.putString("email", findPasswordRequest.email)
                                            // changePasswordFragment receives viewType "reset",
                                            // the cpt from the response and the email from
                                            // findPasswordRequest.
                                            findNavController().navigate(R.id.changePasswordFragment, bundle)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // 토큰 로그인 관찰
                launch {
                    // Declared inside launch, so it resets on every restart. The first value of
                    // each collection is skipped; for a flow that replays its current value, a
                    // token already held when the screen starts does not navigate.
                    var isFirstEmission = true
                    tokenViewModel.tokenFlow.collect { token ->
                        if (isFirstEmission) {
                            isFirstEmission = false
                        } else {
                            ViewUtils.hide(binding.loadingBar)
                            // A null or empty later token only hides the spinner and leaves the
                            // user on this screen.
                            if (!token.isNullOrEmpty()) {
                                context?.let {
                                    /////// 성공적으로 로그인 되었을 시 여기로 넘어옴
                                    val bundle = Bundle()
                                    // After a social login this carries whatever the last email
                                    // LoginSuccess set, or false.
                                    bundle.putBoolean("welcomeBonus", welcomeBonus)
                                    findNavController().navigate(R.id.action_loginFragment_to_homeFragment, bundle)
                                }
                            }
                        }
                    }
                }

                // 소셜 로그인 관찰
                launch {
                    getLoginController().oAuthStateView.collect{
                        when (it) {
                            is SignupState.Error -> {
                                if(it.error == ResultCode.DELETEPENDING.toString()){
                                    ViewUtils.showToast(this@LoginFragment,getString(R.string.you_can_t_access_it_because_it_s_an_id_that_you_left_delete_pending_period))
                                    analyticsTracker.logLoginFailed("social", "delete_pending")
                                }
                                else if(it.error == ResultCode.EMAILSIGNUPACCOUNT.toString()){
                                    ViewUtils.showToast(this@LoginFragment,getString(R.string.an_account_already_signed_up_exists_please_proceed_with_membership_registration_with_a_different_account))
                                    analyticsTracker.logLoginFailed("social", "email_signup_account")
                                }
                                else if(it.error == ResultCode.CONFLICT.toString()){
                                    ViewUtils.showToast(this@LoginFragment,getString(R.string.an_account_already_signed_up_exists_please_proceed_with_membership_registration_with_a_different_account))
                                    analyticsTracker.logLoginFailed("social", "conflict")
                                }
                                else if(it.error == ResultCode.SOCIALEMAILNOTFOUND.toString()){
                                    ViewUtils.showToast(this@LoginFragment,getString(R.string.please_log_in_with_a_different_method))
                                    analyticsTracker.logLoginFailed("social", "email_not_found")
                                }
                                else if(it.error == ResultCode.FAILURE.toString()){
                                    ViewUtils.showToast(this@LoginFragment,getString(R.string.please_try_again))
                                    analyticsTracker.logLoginFailed("social", "failure")
                                }
                                else{
                                    ViewUtils.showToast(this@LoginFragment,it.error)
                                    analyticsTracker.logLoginFailed("social", "unknown")
                                }
                                ViewUtils.hide(binding.loadingBar)
                                // gsc is assigned later in onViewCreated, but this collector runs
                                // only after STARTED, once onViewCreated has returned. Signing out
                                // clears the cached Google account before the next attempt.
                                gsc.signOut()
                                getLoginController()._oAuthState.value = SignupState.Idle
                            }
                            SignupState.Idle ->{ }
                            is SignupState.Loading -> {
                                ViewUtils.show(binding.loadingBar)

                                ClientHolder.setVisibility(View.VISIBLE)
                            }
                            is SignupState.SignupLoginSuccess -> {
                                ViewUtils.hide(binding.loadingBar)

                                val response = it.userResponse
                                // Success needs both data and a non-empty oauthToken. Otherwise
                                // only a retry toast appears, and the state is not reset.
                                if (response.data != null && !response.data.oauthToken.isNullOrEmpty()) {
                                    // 로그인 성공 로깅
                                    analyticsTracker.logSignIn("social")
                                    // 사용자 ID 설정
                                    if (response.data.userId != null) {
                                        analyticsTracker.setUserId(response.data.userId.toString())
                                    }
                                    // 토큰 저장
                                    tokenViewModel.saveToken(response.data.oauthToken.toString(), response.data.oauthRefreshToken.toString())
                                } else {
                                    ViewUtils.showToast(this@LoginFragment,getString(R.string.please_try_again))
                                }
                            }
                            is SignupState.SignupSuccess -> {
                                ViewUtils.hide(binding.loadingBar)

                                // A first social login opens sign-up with the user response, to
                                // finish the account there.
                                ViewUtils.navigate(findNavController(), LoginNavDirections(it.userResponse))
                                // 리셋
                                getLoginController()._oAuthState.value = SignupState.Idle
                            }
                        }
                    }
                }
            }
        }
        // Registered with LoginManager below, so the results forwarded in onActivityResult reach
        // FacebookLoginCallback.
        callbackManager = CallbackManagerImpl()

        //구글 로그인 설정
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.server_cloud_id))
            .requestEmail()
            .requestId()
            .requestProfile()
            .build()
        gsc = GoogleSignIn.getClient(requireActivity(), gso)


        val loginHelperClickListener = LoginActionClickListener(this,0)
        binding.loginButtonHelper.setOnClickListener(loginHelperClickListener)
        // fb 로그인
        LoginManager.getInstance().registerCallback(callbackManager, FacebookLoginCallback(this))

        val googleLoginButtonClickListener = LoginActionClickListener(this,1)
        binding.iconImage.setOnClickListener(googleLoginButtonClickListener)

        val appleLoginClickListener = AppleSignInClickListener(this,0)
        binding.closeImage.setOnClickListener(appleLoginClickListener)
    }

    // pref 체크
    private fun checkPref() {
        // The default "n" means a missing flag unticks the box. With "y", nameInput gets the saved
        // email, or an empty string if none was saved.
        if (PrefsStore.sharedPreferences.getString("emailSaveCheck", "n") == "y"){
            val email = PrefsStore.sharedPreferences.getString("email","")
            binding.nameInput.setText(email)
            binding.agreeCheck.isChecked = true
        }else{
            binding.agreeCheck.isChecked = false
        }
    }

    companion object {
        /**
         * Both fields valid gives a primary tint and clears both field errors and the title
         * message; otherwise the button turns grey and existing errors stay. A valid email with a
         * short invalid password still sets emailValid to true but greys the button.
         */
        fun updateLoginButton(fragment: LoginFragment) {
            fragment.emailValid = ViewUtils.isValidEmail(fragment.binding.nameInput.text.toString())
            val isPasswordValid = ViewUtils.isValidPassword(fragment.binding.emailInput.text.toString())
            if (fragment.emailValid && isPasswordValid){
                // 로그인 버튼 색상 변경
                val colorPrimary = ContextCompat.getColorStateList(fragment.requireContext(), R.color.colorPrimary)
                fragment.binding.submitButton.backgroundTintList = colorPrimary

                fragment.binding.nameLayout.error = null
                fragment.binding.emailLayout.error = null
                fragment.binding.titleText.text = "" // 오류 메시지 비우기
            }else{
                // 로그인 버튼 색상 변경
                val colorGrey = ContextCompat.getColorStateList(fragment.requireContext(), R.color.grey_D1D5DB)
                fragment.binding.submitButton.backgroundTintList = colorGrey
            }
        }
    }

    fun getLoginController(): LoginController {
        // Public accessor for the private fragment-scoped controller, also used by the inner web
        // view client.
        return loginViewModel
    }

    fun getAppleDialog(): Dialog {
        // Reading the lateinit appledialog before assignment throws, so callers outside
        // onDestroyView have no guard.
        return appledialog
    }

    /**
     * An inner class, so it reaches getAppleDialog, getLoginController and authCode of the
     * enclosing fragment. Both overloads send a redirect carrying "code" to handleAuthCode, and
     * onPageFinished sizes the web view and handles the bare redirect page.
     */
    inner class AppleWebViewClient : WebViewClient() {
        /**
         * The older String overload consumes any redirect URL, even without a code, and returns
         * false for other URLs so the WebView loads them.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

            // 애플 콜백 리다이렉션
            if (url.startsWith("https://api.service.example/oauth2/apple/redirect")) {
                // 인증 코드 확인
                if (url.contains("code")) {
                    handleAuthCode(url)
                    getAppleDialog().dismiss()
                }
                return true
            }

            return false
        }

        /**
         * The request overload returns true for every request, whether or not it is the redirect.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // With a null request the text is "null", which fails startsWith, so nothing is
            // handled.
            if (request?.url.toString().startsWith("https://api.service.example/oauth2/apple/redirect") && request?.url.toString().contains("code")) {
                handleAuthCode(request?.url.toString())
                getAppleDialog().dismiss()
            }
            return true
        }

        @SuppressLint("LongLogTag")
        private fun handleAuthCode(url: String) {
            val uri = Uri.parse(url)
            // A redirect ending in ?code=abc yields abc, sent as the APPLE verification token. A
            // URL with "code" only outside the query gives null here and reaches the log branch.
            val code = uri.getQueryParameter("code")
            if (code != null && code.isNotEmpty()) {
                // 인증 코드 검증
                val appleCode = uri.getQueryParameter("code") ?: ""
                if (appleCode.isNotEmpty()) {
                    val type = LoginType.APPLE
                    val oAuthVerificaionRequest = OAuthVerificaionRequest(type.toString(), appleCode)
                    getLoginController().oAuthVerification(oAuthVerificaionRequest)
                }
            } else {
                // 오류 처리
                Log.e("ERROR", "We couldn't get the Auth Code")
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            // Filled with the visible window frame. The web view height is set to that frame's
            // height, and the 1.0f factor leaves it unchanged.
            val displayMetrics = Rect()

            try {
                requireActivity().window.decorView.getWindowVisibleDisplayFrame(displayMetrics)

                val layoutParams = view?.layoutParams
                layoutParams?.height = (displayMetrics.height() * 1.0f).toInt()
                view?.layoutParams = layoutParams

                // Exact match only: a redirect with a query string is not equal, so this branch
                // handles the bare redirect and uses authCode instead of the URL.
                if (url.equals("https://api.service.example/oauth2/apple/redirect")) {
                    if (authCode.isNotEmpty() && authCode.length > 0) {
                        val type = LoginType.APPLE
                        val oAuthVerificaionRequest = OAuthVerificaionRequest(type.toString(), authCode , )
                        getLoginController().oAuthVerification(oAuthVerificaionRequest)
                    }
                    getAppleDialog().dismiss()
                }
            } catch (_: Exception) {
            }
        }
    }
}
