/*
 * Turns LoginRepository flows into UI state held in two StateFlows that a screen observes. Each
 * public call sets a Loading state, launches a coroutine in viewModelScope, and writes one state
 * per DataState it collects. Success becomes a call-specific success state, and Error becomes an
 * Error state with the message. Because login and the two find-password calls share one flow,
 * whichever call writes last decides what it shows. Only login and oAuthVerification keep their
 * Job, so a repeated call can cancel the earlier one.
 */
package co.dalvaren.pentacomix.signuplogin.controller

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.enumeration.ResultCode
import co.dalvaren.pentacomix.common.model.enumeration.UserRole
import co.dalvaren.pentacomix.signuplogin.agent.LoginRepository
import co.dalvaren.pentacomix.signuplogin.model.FindPasswordAuthCodeRequest
import co.dalvaren.pentacomix.signuplogin.model.FindPasswordEmailAuthRequest
import co.dalvaren.pentacomix.signuplogin.model.LoginRequest
import co.dalvaren.pentacomix.signuplogin.model.OAuthVerificaionRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Login and find-password results go to _loginState, and OAuth results go to _oAuthState.
 */
class LoginController(
    private val loginRepository: LoginRepository,
) : ViewModel() {

    val _loginState = MutableStateFlow<AuthState>(AuthState.Idle)
    /**
     * Refers to the same MutableStateFlow as _loginState, not a read-only view, so a holder of
     * loginStateView can also set the value.
     */
    val loginStateView: MutableStateFlow<AuthState> = _loginState

    val _oAuthState = MutableStateFlow<SignupState>(SignupState.Idle)
    val oAuthStateView: StateFlow<SignupState> = _oAuthState.asStateFlow()

    /**
     * Hold the coroutine of the last login and OAuth call, and are replaced on each call.
     */
    var loginJob: Job? = null
    var oAuthJob: Job? = null


    // 로그인
    fun login(request: LoginRequest) {
        // Cancelling the earlier collection first means a slower, older login cannot overwrite the
        // state of the newer one.
        loginJob?.cancel()
        loginJob = viewModelScope.launch {
            _loginState.value = AuthState.Loading

            loginRepository.login(request =request).collect { result ->
                if (result is DataState.Success){
                    _loginState.value = AuthState.LoginSuccess(result.data)
                }
                else if(result is DataState.Error) {
                    _loginState.value = AuthState.Error(result.message)
                }
            }
        }
    }

    // OAuth 인증
    fun oAuthVerification(request: OAuthVerificaionRequest){
        oAuthJob?.cancel()
        oAuthJob = viewModelScope.launch {
            _oAuthState.value = SignupState.Loading
            loginRepository.oAuthVerification(request = request).collect{ result ->
                when (result) {
                    is DataState.Success -> {
                        // DELETEPENDING is checked before the role, so such a response becomes an
                        // Error even though it arrived as Success. Example: data with userRole
                        // equal to GUEST's string gives SignupSuccess, while any other role, or
                        // null data, gives SignupLoginSuccess.
                        if(result.data.resultCode == ResultCode.DELETEPENDING.toString()){
                            _oAuthState.value = SignupState.Error(ResultCode.DELETEPENDING.toString())
                        } else if (result.data.data?.userRole == UserRole.GUEST.toString()){
                            _oAuthState.value = SignupState.SignupSuccess(result.data)
                        } else {
                            _oAuthState.value = SignupState.SignupLoginSuccess(result.data)
                        }
                    }
                    is DataState.Error -> {
                        _oAuthState.value = SignupState.Error(result.message)
                    }
                }
            }
        }

    }

    // 이메일 인증번호 확인
    fun authenticateEmailCode(request: FindPasswordAuthCodeRequest){
        // Loading is set before launch here, and the job is not kept, so a second request does not
        // cancel the first and both may write _loginState.
        _loginState.value = AuthState.Loading

        viewModelScope.launch {
            loginRepository.authenticateUser(request).collect { result ->
                if (result is DataState.Success) {
                    _loginState.value = AuthState.FindPasswordAuthSuccess(result.data)
                } else if (result is DataState.Error) {
                    _loginState.value = AuthState.Error(result.message)
                }
            }
        }
    }

    // 이메일 인증번호 요청
    fun requestEmailAuthentication(request: FindPasswordEmailAuthRequest){
        _loginState.value = AuthState.Loading
        viewModelScope.launch {
            loginRepository.requestEmailAuthentication(request).collect { result ->
                if(result is DataState.Success){
                    _loginState.value = AuthState.FindPasswordEmailAuthSuccess(result.data)
                } else if(result is DataState.Error){
                    _loginState.value = AuthState.Error(result.message)
                }
            }
        }
    }
}
