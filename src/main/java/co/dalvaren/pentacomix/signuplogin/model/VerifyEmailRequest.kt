package co.dalvaren.pentacomix.signuplogin.model

/**
 * Pairs an email with its code. Both are required, non-null strings.
 */
data class VerifyEmailRequest(
    val email: String,  // 인증할 이메일
    val code: String    // 인증 코드
)
