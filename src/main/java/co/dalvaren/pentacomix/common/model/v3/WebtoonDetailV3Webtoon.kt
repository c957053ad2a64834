/*
 * Holds one webtoon's detail fields; every property has a default, so an instance can be built
 * from partial input.
 */
package co.dalvaren.pentacomix.common.model.v3

import co.dalvaren.pentacomix.common.model.Author
import co.dalvaren.pentacomix.common.model.Image

data class WebtoonDetailV3Webtoon(
    val webtoonId: Int = 0,
    val webtoonName: String = "",
    val synopsis: String = "",
    val ageGrade: String = "",
    val genre: String = "",
    val seriesStatus: String = "",
    val status: String = "",
    val launchDate: String = "",
    val averageRate: String = "",
    val commentCount: String = "0",
    val updateCycle: String = "",
    val createTime: String = "",
    val pvCount: String = "",
    val isEvent: Boolean = false,
    val isNewWebtoon: Boolean = false,
    val isNewEpisode: Boolean = false,
    val isSubscribed: Boolean = false,
    val isHorizontal: Boolean = false,
    val images: List<Image> = listOf(),
    val authors: Map<String, List<Author>> = mapOf(),
    val bmPolicies: List<BmPolicy> = listOf(),
    val hasPrologue: Boolean = false,
    val isRated: Boolean = false,
    val likeCount: String = "0",
    val subscriberCount: Int = 0
)
