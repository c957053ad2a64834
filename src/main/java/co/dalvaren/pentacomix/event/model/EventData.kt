/*
 * Holds one event record, with its dates, progress and bonus amount all kept as strings; only
 * thumbnail can be reassigned after construction.
 */
package co.dalvaren.pentacomix.event.model

data class EventData(
    val eventId: String,
    val status: String,
    val eventType: String,
    var thumbnail: String,
    val dateFrom: String,
    val dateTo: String,
    val progress: String,
    val title: String,
    val content: String,
    val bonusAmount: String,
    val createTime: String,
    val updateTime: String,
    val writer: String
)
