/*
 * UI states for user-account screens. Each operation has its own success case (user data, nickname
 * change, password change, password reset), and all share idle, loading and error, so a collector
 * can tell which call finished.
 */
package co.dalvaren.pentacomix.profile.result

import co.dalvaren.pentacomix.common.model.UserData
import co.dalvaren.pentacomix.signuplogin.model.UserResponse

sealed class UserResult {
    object IdleState : UserResult()
    object LoadingState : UserResult()
    data class SuccessState(val userData: UserData) : UserResult()
    data class ChangeNickNameSuccess(val userResponse: UserResponse) : UserResult()
    data class ChangePasswordSuccess(val userResponse: UserResponse) : UserResult()
    data class ResetPasswordSuccess(val resultMessage: String) : UserResult()
    data class ErrorState(val error: String) : UserResult()
}
