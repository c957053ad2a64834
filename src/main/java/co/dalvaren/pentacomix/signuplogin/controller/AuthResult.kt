/*
 * Sealed set of authentication states, so a when over AuthResult can cover every case without an
 * else branch.
 */
package co.dalvaren.pentacomix.signuplogin.controller

import co.dalvaren.pentacomix.signuplogin.model.UserResponse

sealed class AuthResult {
    object Idle : AuthResult()
    object Loading : AuthResult()
    object Empty : AuthResult()
    object Canceled : AuthResult()
    data class Success(val user: UserResponse) : AuthResult()
    data class SuccessOAuth2(val user: UserResponse) : AuthResult()
    /**
     * Unlike the other success states, this one carries raw tokens rather than a UserResponse.
     */
    data class SuccessSignUpV3(
        val accessToken: String,
        val refreshToken: String,
        val userId: String,
        val welcomeBonus: Boolean
    ) : AuthResult()

    data class Error(val errorMessage : String) : AuthResult()
}
