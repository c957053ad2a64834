/*
 * Request body holding only the email for the find-password step.
 */
package co.dalvaren.pentacomix.signuplogin.model

data class FindPasswordEmailAuthRequest (
    val email: String
)
