/*
 * Carries a single Data payload together with a file URL prefix and a result code and message.
 */
package co.dalvaren.pentacomix.event.model

data class EventResponse(
    val data: Data,
    val fileUrlPrefix: String,
    val resultCode: String,
    val resultMessage: String
)
