/*
 * Holds one episode record in which every property has a default, so an instance can be built from
 * any subset of values. toEpisode maps it onto the common Episode model.
 */
package co.dalvaren.pentacomix.webtoon.model

/**
 * The earlier fields default to an empty string or 0, and the later ones default to null.
 * episodeNumber is the only field that cannot be null.
 */
data class EpisodeV3Data(
    val episodeId: Int? = null,
    val episodeName: String? = "",
    val episodeNumber: Int = 0,
    val pageImageFiles: List<ImageV3>? = emptyList(),
    val price: Int? = 0,
    val season: Int? = 0,
    val status: String? = "",
    val thumbnailFile: String? = "",
    val uploadTime: String? = "",
    val webtoonId: Int? = 0,

    val likeCount: Int? = 0,
    val commentCount: Int? = 0,

    val createTime: String? = null,
    val pvCount: Int? = null,
    val uvCount: Int? = null,
    val isHorizontal: Boolean? = null,
    val webtoonName: String? = null,

    val hasPrologue: Boolean? = null,
    val isNewEpisode: Boolean? = null,
    val isRead: Boolean? = null,
    val progress: Double? = null,
    val expireTime: String? = null,

    // userAction
    val isLike: Boolean? = null,

    val bmPolicies: List<Any>? = null,
)
