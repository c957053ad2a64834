/*
 * Groups an episode id, webtoon id and episode number as strings, each with a default value.
 */
package co.dalvaren.pentacomix.webtoon.model

data class CurrentEpisode(
    val episodeId:String="",
    val webtoonId:String="",
    val episodeNumber:String="",
)
