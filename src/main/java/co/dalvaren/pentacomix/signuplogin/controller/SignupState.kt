/*
 * Sealed set of signup UI states: idle, loading, an error carrying a message, and two success
 * variants that each carry a UserResponse.
 */
package co.dalvaren.pentacomix.signuplogin.controller

import co.dalvaren.pentacomix.signuplogin.model.UserResponse

sealed class SignupState {
    object Idle : SignupState()
    data class Error(val error: String): SignupState()
    object Loading : SignupState()
    data class SignupLoginSuccess(val userResponse: UserResponse): SignupState()
    data class SignupSuccess(val userResponse: UserResponse): SignupState()
}
