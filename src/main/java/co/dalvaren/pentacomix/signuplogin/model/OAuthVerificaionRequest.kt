/*
 * Pairs a login type with an ID token; neither may be null.
 */
package co.dalvaren.pentacomix.signuplogin.model

data class OAuthVerificaionRequest(
    val loginType: String,
    val idToken: String,
)
