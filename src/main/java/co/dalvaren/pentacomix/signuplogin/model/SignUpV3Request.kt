package co.dalvaren.pentacomix.signuplogin.model

/**
 * Holds sign-up fields; email, password and nickname are required, while birthday and gender
 * default to null.
 */
data class SignUpV3Request(
    val email: String,
    val password: String,
    val nickname: String,
    val birthday: String? = null,
    val isMale: Boolean? = null,
)
