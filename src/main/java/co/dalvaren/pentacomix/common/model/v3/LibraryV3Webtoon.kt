package co.dalvaren.pentacomix.common.model.v3

import co.dalvaren.pentacomix.common.model.Author
import co.dalvaren.pentacomix.common.model.Image

/**
 * V3 서재 웹툰 모델
 */
data class LibraryV3Webtoon(
    val webtoonId: Long = 0L,
    val webtoonName: String = "",
    val genre: String = "",
    var images: List<Image> = listOf(),
    val authors: List<Author> = listOf(),
    val lastReadEpisode: Int = 0,
    val totalEpisodeCount: Int = 0,
    val lastReadAt: String = "",
    val updateCycle: String = "",
    val isNewEpisode: Boolean = false
)
