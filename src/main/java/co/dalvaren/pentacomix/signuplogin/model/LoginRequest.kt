/*
 * Login body; password, login type and social id may be null, but email may not.
 */
package co.dalvaren.pentacomix.signuplogin.model

data class LoginRequest(
    val email: String,
    val password: String?,
    val loginType: String?,
    val oauthSocialId: String?
)
