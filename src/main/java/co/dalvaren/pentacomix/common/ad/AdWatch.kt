/*
 * Holds an ads amount together with an episode id, compared by value.
 */
package co.dalvaren.pentacomix.common.ad

data class AdWatch(
    val adsAmount: Double,
    val episodeId: String
)
