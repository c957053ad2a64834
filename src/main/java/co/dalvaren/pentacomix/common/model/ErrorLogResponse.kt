/*
 * Pairs a DataX payload with the result code and message.
 */
package co.dalvaren.pentacomix.common.model

data class ErrorLogResponse(
    val data: DataX,
    val resultCode: String,
    val resultMessage: String
)
