/*
 * Holds optional details about a banner's target; every field defaults to null or false, so a
 * banner can carry any subset of them.
 */
package co.dalvaren.pentacomix.common.model.v3

import co.dalvaren.pentacomix.common.model.Author

data class HomeV3BannerTargetInfo(
    val webtoonName: String? = null,
    val eventTitle: String? = null,
    val authors: List<Author>? = null,
    val genre: String? = null,
    val isEvent: Boolean = false,
    val isNewEpisode: Boolean = false,
    val isNewWebtoon: Boolean = false,
    val ageGrade: String? = null,
    val pvCount: Int? = null,
    val averageRate: String? = null,
    val updateCycle: String? = null
)
