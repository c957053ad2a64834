/*
 * Password reset request carrying the email, the cpt value and the new password.
 */
package co.dalvaren.pentacomix.profile.model

data class ResetPasswordRequest(
    val email: String,
    val cpt: String,
    val password: String
)
