/*
 * Records a viewing position: episode, image, webtoon, optional deviceId, and numeric progress.
 */
package co.dalvaren.pentacomix.webtoon.model

data class ViewedUserWebton(
    val episodeNumber: String,
    val imageNumber: String,
    val webtoonId: String,
    val deviceId: String? = null,
    val progress: Double
)
