/*
 * Pairs an image file name and its size with a webtoon id; only imageFile is mutable.
 */
package co.dalvaren.pentacomix.event.model

data class EventDetail(
    val fileSize: Int,
    var imageFile: String,
    val webtoonId: String
)
