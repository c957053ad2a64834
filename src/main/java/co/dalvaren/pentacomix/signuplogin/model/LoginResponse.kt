package co.dalvaren.pentacomix.signuplogin.model

import tb.b_2

/**
 * token, refreshToken and welcomeBonus have no defaults, so every construction must supply them.
 */
data class LoginResponse(
    var userId: String = "",
    var nickname: String = "",
    var email: String = "",
    var birthday: String? = null,
    var isMale: Boolean? = null,
    @field:b_2("Authorization")
    var token: String,
    @field:b_2("Authorization- refresh")
    var refreshToken: String,
    var welcomeBonus: Boolean
)
