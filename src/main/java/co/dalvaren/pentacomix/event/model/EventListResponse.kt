/*
 * Wraps one page of EventData with a file URL prefix, a result code and message, and paging counts
 * held as strings.
 */
package co.dalvaren.pentacomix.event.model

data class EventListResponse(
    var data: List<EventData>,
    val fileUrlPrefix: String,
    val resultCode: String,
    val resultMessage: String,
    val page: String,
    val pageSize: String,
    val totalCount: String
)
