/*
 * Login reply; Gson reads the JSON keys named in SerializedName into token and refreshToken.
 */
package co.dalvaren.pentacomix.signuplogin.model

import com.google.gson.annotations.SerializedName

/**
 * Profile fields default to empty or null in the constructor; token, refreshToken and welcomeBonus
 * must be supplied.
 */
data class LoginResponse(
    var userId: String = "",
    var nickname: String = "",
    var email: String = "",
    var birthday: String? = null,
    var isMale: Boolean? = null,
    @field:SerializedName("Authorization")
    var token: String,
    @field:SerializedName("Authorization- refresh")
    var refreshToken: String,
    var welcomeBonus: Boolean
)
