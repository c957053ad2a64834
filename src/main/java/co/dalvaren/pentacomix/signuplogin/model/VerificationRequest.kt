/*
 * Holds a single email string to send as a verification request.
 */
package co.dalvaren.pentacomix.signuplogin.model

data class VerificationRequest(
    val email: String
)
