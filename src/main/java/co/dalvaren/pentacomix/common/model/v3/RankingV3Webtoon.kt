/*
 * Holds one ranked webtoon entry; all parameters have defaults, so a no-argument instance is
 * possible.
 */
package co.dalvaren.pentacomix.common.model.v3

import co.dalvaren.pentacomix.common.model.Author
import co.dalvaren.pentacomix.common.model.Image

data class RankingV3Webtoon(
    val rank: Int = 0,
    val webtoonId: Long = 0L,
    val webtoonName: String = "",
    val genre: String = "",
    var images: List<Image> = emptyList(),
    val authors: List<Author> = emptyList(),
    val pvCount: Int = 0,
    val averageRate: String = "",
    val updateCycle: String = "",
    val isEvent: Boolean = false,
    val isNewEpisode: Boolean = false,
)
