/*
 * Pairs a webtoon id with its name; here the id is an Int, while EventDetail holds webtoonId as a
 * String.
 */
package co.dalvaren.pentacomix.event.model

data class EventWebtoon(
    val webtoonId: Int,
    val webtoonName: String
)
