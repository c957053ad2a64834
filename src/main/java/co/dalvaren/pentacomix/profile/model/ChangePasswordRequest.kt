/*
 * Password change request that pairs current and new passwords with email and nickname.
 */
package co.dalvaren.pentacomix.profile.model

data class ChangePasswordRequest(
    val currentPassword: String,
    val password: String,
    val email: String,
    val nickname: String
)
