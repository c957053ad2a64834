/*
 * Pairs an email with a code; only the code can be reassigned.
 */
package co.dalvaren.pentacomix.signuplogin.model

class EmailAuthentication (
    val email: String,
    var authenticationCode: String
)
