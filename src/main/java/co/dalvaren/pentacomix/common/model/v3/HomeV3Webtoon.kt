/*
 * Describes one webtoon entry; every property has a default, so an empty instance needs no
 * arguments.
 */
package co.dalvaren.pentacomix.common.model.v3

import co.dalvaren.pentacomix.common.model.Author
import co.dalvaren.pentacomix.common.model.Image

/**
 * images alone is reassignable; ageGrade alone is nullable and defaults to null.
 */
data class HomeV3Webtoon(
    val webtoonId: Long = 0L,
    val webtoonName: String = "",
    val genre: String = "",
    var images: List<Image> = emptyList(),
    val authors: List<Author> = emptyList(),
    val ageGrade: String? = null,
    val pvCount: Int = 0,
    val averageRate: String = "",
    val updateCycle: String = "",
    val isEvent: Boolean = false,
    val isNewEpisode: Boolean = false,
    val isNewWebtoon: Boolean = false,
    val totalEpisodeCount: Int = 0
)
