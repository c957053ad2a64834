/*
 * Wraps a list of notice records together with a result code, a result message and a total count.
 */
package co.dalvaren.pentacomix.notice.model

data class NoticeResponse(
    val data: List<NoticeObj>,
    val resultCode: String,
    val resultMessage: String,
    val totalCount: Int
)
