/*
 * Runs the signup steps against UserRepository and publishes each outcome through one AuthResult
 * state flow. Every action first sets the state to Canceled synchronously. It then launches in
 * viewModelScope and collects the repository's DataState flow, mapping Success to an
 * action-specific result and Error to AuthResult.Error with its message. Only verifyEmail keeps
 * extra state, the verified flag and the verified address, on the controller.
 */
package co.dalvaren.pentacomix.signuplogin.controller

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.signuplogin.agent.UserRepository
import co.dalvaren.pentacomix.signuplogin.model.SignUpV3Request
import co.dalvaren.pentacomix.signuplogin.model.UserRequest
import co.dalvaren.pentacomix.signuplogin.model.UserResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SignupController(
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Starts as Loading until the first action replaces it; every later write goes through this
     * one flow.
     */
    private val _uiState = MutableStateFlow<AuthResult>(AuthResult.Loading)
    val uiState: StateFlow<AuthResult> = _uiState
    // Writable view of the same state, for the screen to reset a handled result.
    val stateFlow: MutableStateFlow<AuthResult> get() = _uiState

    var email: String = ""

    /** 3) 이메일 인증 메일 전송  ----------------- */
    fun sendVerification(email: String) {
        // Set before launch, so observers see the change at once, before the repository emits
        // anything.
        _uiState.value = AuthResult.Canceled
        viewModelScope.launch {
            // Collects every emission, so a flow that emits more than once updates the state each
            // time and the last emission wins.
            userRepository.sendSignUpVerification(email).collect { state ->
                when (state) {
                    is DataState.Success -> {
                        // Success carries no payload here, only the Empty marker.
                        _uiState.value = AuthResult.Empty
                    }
                    is DataState.Error -> {
                        _uiState.value = AuthResult.Error(state.message)
                    }
                }
            }
        }
    }

    /**  이메일 유효성 관련 추가 되어 있음 @see [UserRepository.verifyEmail]  ---- */
    var verified       = false
    var verifiedEmail: String? = null

    fun verifyEmail(email : String, code : String) {
        _uiState.value = AuthResult.Canceled
        viewModelScope.launch {
            userRepository.verifyEmail(email, code).collect { state ->
                when(state) {
                    is DataState.Success -> {
                        // Set only on success; an Error leaves earlier verified and verifiedEmail
                        // values unchanged, so a failed retry keeps a prior verification.
                        verified = true
                        verifiedEmail = email
                        _uiState.value = AuthResult.Idle
                    }
                    is DataState.Error -> {
                        _uiState.value = AuthResult.Error(state.message)
                    }
                }
            }
        }
    }

    /** 5) OAuth2 회원가입
    @see [UserRepository.signUpWithOAuth]
    */
    fun signup(user: UserRequest) {
        _uiState.value = AuthResult.Canceled
        viewModelScope.launch {
            userRepository.signUpWithOAuth(user).collect { state ->
                when (state) {
                    is DataState.Success -> {
                        // The payload is cast to UserResponse; any other type throws inside the
                        // coroutine.
                        _uiState.value = AuthResult.SuccessOAuth2(state.data as UserResponse)
                    }
                    is DataState.Error -> {
                        _uiState.value = AuthResult.Error(state.message)
                    }
                }
            }
        }
    }

    /** 6 통합 회원가입 v3 */
    fun signUpV3(request: SignUpV3Request) {
        _uiState.value = AuthResult.Canceled
        viewModelScope.launch {
            userRepository.signUpV3(request).collect { state ->
                when (state) {
                    is DataState.Success -> {
                        // Tokens come from the wrapper result, while userId and welcomeBonus come
                        // from its nested data object.
                        val result = state.data as UserRepository.SignUpV3Result
                        val userResponse = result.data
                        _uiState.value = AuthResult.SuccessSignUpV3(
                            accessToken  = result.accessToken,
                            refreshToken = result.refreshToken,
                            userId       = userResponse.userId,
                            welcomeBonus = userResponse.welcomeBonus
                        )
                    }
                    is DataState.Error -> {
                        _uiState.value = AuthResult.Error(state.message)
                    }
                }
            }
        }
    }

}
