package co.dalvaren.pentacomix.profile.result

import co.dalvaren.pentacomix.common.model.UserData
import co.dalvaren.pentacomix.signuplogin.model.UserResponse

/**
 * Each request has its own success type, so the observer can tell which call finished; Error
 * carries text.
 */
sealed class UserResult {
    object IdleState : UserResult()
    object LoadingState : UserResult()
    data class Success(val userData: UserData) : UserResult()
    data class SuccessChangeNickName(val data: UserResponse) : UserResult()
    data class SuccessChangePassword(val data: UserResponse) : UserResult()
    data class SuccessResetPassword(val resultMessage: String) : UserResult()
    data class Error(val error: String) : UserResult()
}
