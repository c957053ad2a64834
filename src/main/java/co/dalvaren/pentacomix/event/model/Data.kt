/*
 * Holds one event's fields as plain data; eventWebtoons alone is mutable and may be null or
 * contain null entries.
 */
package co.dalvaren.pentacomix.event.model

data class Data(
    val bonusAmount: Int,
    val content: String,
    val createTime: String,
    val dateFrom: String,
    val dateTo: String,
    val eventDetail: List<EventDetail>,
    val eventId: String,
    val eventType: String,
    var eventWebtoons: List<EventWebtoon?>?,
    val progress: String,
    val status: String,
    val thumbnail: String,
    val title: String,
    val updateTime: String
)
