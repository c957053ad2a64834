/*
 * Pairs an AttendanceModel payload with its result code and message.
 */
package co.dalvaren.pentacomix.home.model

data class AttendanceData(
    val data: AttendanceModel,
    val resultCode: String,
    val resultMessage: String
)
