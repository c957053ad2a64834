/*
 * Holds the page, page size and status values for a notice request, all kept as strings.
 */
package co.dalvaren.pentacomix.notice.model

data class NoticeRequest(
    val page: String,
    val pageSize: String,
    val status: String,
)
