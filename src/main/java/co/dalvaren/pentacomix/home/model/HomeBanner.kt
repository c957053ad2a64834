/*
 * Holds one home banner's display data; both image fields are Int values.
 */
package co.dalvaren.pentacomix.home.model

data class HomeBanner(
    val imagePath: Int,
    val webtoonId: String,
    val webtoonTitle: String,
    val authors: String,
    val imageBackgroundPath: Int
)
