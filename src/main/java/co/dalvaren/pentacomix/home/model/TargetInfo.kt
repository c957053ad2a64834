/*
 * Describes a target's event, rating, genre, author and view-count details; every field except the
 * three Boolean flags is nullable, so readers must handle missing values.
 */
package co.dalvaren.pentacomix.home.model

import co.dalvaren.pentacomix.common.model.Author

data class TargetInfo(
    val ageGrade: String?,
    val authors: List<Author>?,
    val bonusAmount: Int?,
    val eventContent: String?,
    val eventTitle: String?,
    val averageRate: String?,
    val genre: String?,
    val isEvent: Boolean,
    val isNewEpisode: Boolean,
    val isNewWebtoon: Boolean,
    val pvCount: Int?,
    val updateCycle: String?,
    val uvCount: Int?,
    val webtoonName: String?
)
