/*
 * Wraps one non-null Claim together with a result code and message.
 */
package co.dalvaren.pentacomix.home.model

data class ClaimAttendance (
    val data: Claim,
    val resultCode: String,
    val resultMessage: String
)
