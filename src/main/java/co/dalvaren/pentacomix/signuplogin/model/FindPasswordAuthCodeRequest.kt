/*
 * Email and code to verify; both fields are mutable and compared by value.
 */
package co.dalvaren.pentacomix.signuplogin.model

data class FindPasswordAuthCodeRequest(
    var email: String,
    var authenticationCode: String
)
