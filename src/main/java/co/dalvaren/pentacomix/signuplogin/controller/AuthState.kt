/*
 * Sealed set of authentication UI states: idle, loading, an error carrying a message, and success
 * variants that carry either a login response or one of two find-password responses.
 */
package co.dalvaren.pentacomix.signuplogin.controller

import co.dalvaren.pentacomix.signuplogin.model.FindPasswordAuthCodeResponse
import co.dalvaren.pentacomix.signuplogin.model.FindPasswordEmailAuthResponse
import co.dalvaren.pentacomix.signuplogin.model.LoginResponse

sealed class AuthState {
    object Idle : AuthState()
    data class Error(val error: String): AuthState()
    object Loading : AuthState()
    data class LoginSuccess (val loginResponse: LoginResponse): AuthState()
    data class FindPasswordAuthSuccess(val data : FindPasswordAuthCodeResponse): AuthState()
    data class FindPasswordEmailAuthSuccess (val data : FindPasswordEmailAuthResponse) : AuthState()
}
