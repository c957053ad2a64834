/*
 * Holds an episode number, image number and webtoon id as integers in one immutable value.
 */
package co.dalvaren.pentacomix.webtoon.model

data class Data(
    val episodeNumber: Int,
    val imageNumber: Int,
    val webtoonId: Int
)
