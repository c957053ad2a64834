/*
 * Carries a password reset result as a result code plus a message, both strings.
 */
package co.dalvaren.pentacomix.profile.model

data class ResetPasswordResponse(
    val resultCode: String,
    val resultMessage: String,
)
