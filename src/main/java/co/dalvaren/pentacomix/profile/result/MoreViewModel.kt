/*
 * Backs the profile and "more" screens: each action launches a coroutine in viewModelScope,
 * collects a flow from MoreRepository and maps every DataState.Success or DataState.Error into a
 * sealed UI state published through a StateFlow. Loading user data and changing the nickname or
 * password, or resetting the password, all write one shared userResult flow, so whichever result
 * arrives last is what observers see. Missions, account withdrawal and sign-out each have their
 * own flow. A successful withdrawal also clears the stored session keys and both tokens.
 */
package co.dalvaren.pentacomix.profile.result

import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.session.SessionManager

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.main.dc.TokenManager
import co.dalvaren.pentacomix.profile.agent.MoreRepository
import co.dalvaren.pentacomix.profile.model.ChangeNickNameRequest
import co.dalvaren.pentacomix.profile.model.ChangePasswordRequest
import co.dalvaren.pentacomix.profile.model.ResetPasswordRequest

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class MoreViewModel(
    val profileAgent: MoreRepository,
    val sessionManager: SessionManager,
    val tokenManager: TokenManager
) : ViewModel() {
    private val username = MutableStateFlow("")

    // --- UserResult 상태 ---
    private val mutableUserResult = MutableStateFlow<UserResult>(UserResult.IdleState)
    /**
     * The mutable flow is exposed under its read-only type. Because four operations share it, the
     * UI must tell them apart by subtype (SuccessState versus ChangeNickNameSuccess and the like),
     * not by which call it made.
     */
    val userResult: StateFlow<UserResult> = mutableUserResult

    // ★ 로그아웃 결과를 담을 변수
    val mutableSignOutMessage = MutableStateFlow("")

    // ★ 로그아웃 결과를 UI에 전달
    val signOutMessage: StateFlow<String?> = mutableSignOutMessage

    // --- ResultState (탈퇴) 상태 ---
    private val mutableResultState = MutableStateFlow<ResultState>(ResultState.IdleState)
    val resultState: StateFlow<ResultState> = mutableResultState

    /**
     * Read once when the ViewModel is built and not updated afterwards, even after withdrawal
     * clears the session.
     */
    val loggedIn = sessionManager.isLoggedIn()

    // 임무 정보 전용 상태
    val missionResultState = MutableStateFlow<MissionResult>(MissionResult.IdleState)
    val missionResult: StateFlow<MissionResult> = missionResultState.asStateFlow()

    // ★ 로그인 상태 관찰을 위한 Flow
    val loggedInFlow = flow {
        emit(sessionManager.isLoggedIn())
    }

    /**
     * 유저의 임무 정보를 가져옵니다.
     */
    fun getMission() {
        viewModelScope.launch {
            // Loading is set inside the coroutine, unlike the other actions, which set it before
            // launching.
            missionResultState.value = MissionResult.LoadingState
            profileAgent.getMission().collect { result ->
                when (result) {
                    is DataState.Success -> {
                        missionResultState.value = MissionResult.SuccessState(result.data)
                    }

                    is DataState.Error -> {
                        missionResultState.value = MissionResult.ErrorState(result.message)
                    }
                }
            }
        }
    }

    // 1. 사용자 정보 로드
    fun getUserData() {
        mutableUserResult.value = UserResult.LoadingState
        viewModelScope.launch {
            // distinctUntilChanged drops consecutive DataState values that are equal by equals(),
            // so a repeated identical result does not reassign the state.
            profileAgent.getUserData().distinctUntilChanged().collect { result ->
                when (result) {
                    is DataState.Success -> mutableUserResult.value = UserResult.SuccessState(result.data)
                    is DataState.Error -> mutableUserResult.value = UserResult.ErrorState(result.message)
                }
            }
        }
    }


    fun leaveService(leaveServiceReason: String, detail: String) {
        mutableResultState.value = ResultState.LoadingState
        viewModelScope.launch {
            profileAgent.leaveService(leaveServiceReason, detail).distinctUntilChanged().collect { result ->
                when (result) {
                    is DataState.Success -> {

                        // 1. 로컬 세션 정보 삭제
                        sessionManager.preferences.edit {
                            // The KTX edit block applies its changes asynchronously by default, so
                            // the removals may not yet be on disk when the next lines run.
                            remove("is_logged_in")
                            remove("user_id")
                        }
                        // A separate child coroutine deletes the tokens while collection
                        // continues, so SuccessState can be published before both tokens are gone.
                        viewModelScope.launch {
                            tokenManager.deleteToken() // 토큰 삭제
                            tokenManager.deleteRefreshToken()
                        }

                        // 3. 서버 응답 메시지 전달 (UI 처리용)
                        mutableResultState.value = ResultState.SuccessState(result.data)
                    }

                    is DataState.Error -> {
                        mutableResultState.value = ResultState.ErrorState(result.message)
                    }
                }
            }
        }
    }


    /**
     * A successful change replaces any previously loaded SuccessState in the shared userResult
     * with ChangeNickNameSuccess.
     */
    fun setNickNameChange(request: ChangeNickNameRequest) {
        mutableUserResult.value = UserResult.LoadingState
        viewModelScope.launch {
            profileAgent.setChangeNickName(request).collect { result ->
                when (result) {
                    is DataState.Success -> mutableUserResult.value = UserResult.ChangeNickNameSuccess(result.data)
                    is DataState.Error -> mutableUserResult.value = UserResult.ErrorState(result.message)
                }
            }
        }
    }

    fun setPasswordChange(request: ChangePasswordRequest) {
        mutableUserResult.value = UserResult.LoadingState
        viewModelScope.launch {
            profileAgent.setChangePassword(request).collect { result ->
                when (result) {
                    is DataState.Success -> mutableUserResult.value = UserResult.ChangePasswordSuccess(result.data)
                    is DataState.Error -> mutableUserResult.value = UserResult.ErrorState(result.message)
                }
            }
        }
    }

    /**
     * Follows the same pattern as the password change, but success is reported as
     * ResetPasswordSuccess on the shared userResult.
     */
    fun setPasswordReset(request: ResetPasswordRequest) {
        mutableUserResult.value = UserResult.LoadingState
        viewModelScope.launch {
            profileAgent.setResetPassword(request).collect { result ->
                when (result) {
                    is DataState.Success -> mutableUserResult.value = UserResult.ResetPasswordSuccess(result.data)
                    is DataState.Error -> mutableUserResult.value = UserResult.ErrorState(result.message)
                }
            }
        }
    }

    // 2. 로그아웃 (결과 전달)
    fun signout() {
        // Sets no loading state and clears no local session or tokens here; only the returned
        // message reaches the UI.
        viewModelScope.launch {
            profileAgent.signout().collect { result ->
                when (result) {
                    is DataState.Success -> {
                        mutableSignOutMessage.value = result.data
                    }

                    is DataState.Error -> {
                        mutableSignOutMessage.value = result.message
                    }
                }
            }
        }
    }
}
