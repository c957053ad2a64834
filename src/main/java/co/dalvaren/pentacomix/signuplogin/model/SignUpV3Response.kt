package co.dalvaren.pentacomix.signuplogin.model

/**
 * Holds the sign-up result fields, all required, including a welcome bonus flag.
 */
data class SignUpV3Response(
    val userId: String,
    val email: String,
    val nickname: String,
    val welcomeBonus: Boolean,
)
