/*
 * Pairs a fixed email with an authentication code; only the code can be reassigned after
 * construction.
 */
package co.dalvaren.pentacomix.signuplogin.model

class FindPasswordEmailAuthentication(
    val email: String,
    var authenticationCode: String,
)
