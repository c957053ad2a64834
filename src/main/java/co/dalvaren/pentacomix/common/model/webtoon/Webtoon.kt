package co.dalvaren.pentacomix.common.model.webtoon

import co.dalvaren.pentacomix.common.model.Author
import co.dalvaren.pentacomix.common.model.Image

/**
 * Every field has a default, so Webtoon() needs no arguments. The default freePolicy is inactive,
 * unlike FreePolicy() alone. Counts are strings defaulting to "0", while other text defaults
 * empty.
 */
data class Webtoon(
    val webtoonId: Int = 0,
    val webtoonName: String = "",
    val synopsis: String = "",
    val images: List<Image> = ArrayList(),
    val ageGrade: String = "",
    val genre: String = "",
    val seriesStatus: String = "",
    val status: String = "",
    val launchDate: String = "",
    val tags: String = "",
    val authors: List<Author> = emptyList(),
    val episodes: List<Episode> = ArrayList(),
    val averageRate: String = "",
    val commentCount: String = "0",
    val likeCount: String = "0",
    val viewTime: String = "",
    val bookmarkEpisodeNumber: String = "",
    val bookmarkEpisodeName: String = "",
    val updateCycle: String = "",
    val createTime: String = "",
    val pvCount: String = "",
    val isEvent: Boolean = false,
    val isNewWebtoon: Boolean = false,
    val isNewEpisode: Boolean = false,
    val isHorizontal: Boolean = false,
    val freePolicy: FreePolicy = FreePolicy(false, "", "", "")
)
