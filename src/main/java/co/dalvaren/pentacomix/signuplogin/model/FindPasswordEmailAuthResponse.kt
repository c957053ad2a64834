/*
 * Result code and message from the find-password email step, with no payload.
 */
package co.dalvaren.pentacomix.signuplogin.model

data class FindPasswordEmailAuthResponse (
    val resultCode : String,
    val resultMessage : String
)
