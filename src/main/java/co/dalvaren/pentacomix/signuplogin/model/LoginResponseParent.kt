/*
 * Wraps a login result code and message around a required login payload.
 */
package co.dalvaren.pentacomix.signuplogin.model

data class LoginResponseParent(
    val resultCode: String? = null,
    val resultMessage: String? = null,
    val data: LoginResponse,
)
