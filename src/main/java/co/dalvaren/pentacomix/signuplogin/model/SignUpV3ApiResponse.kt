package co.dalvaren.pentacomix.signuplogin.model

/**
 * Wraps an optional sign-up payload; code and message default to empty strings.
 */
data class SignUpV3ApiResponse(
    val resultCode: String = "",
    val message: String = "",
    val data: SignUpV3Response? = null,
)
