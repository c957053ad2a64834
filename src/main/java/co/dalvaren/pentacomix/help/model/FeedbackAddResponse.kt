/*
 * Holds a result code and message, compared field by field.
 */
package co.dalvaren.pentacomix.help.model

data class FeedbackAddResponse(
    val resultCode: String,
    val resultMessage: String
)
