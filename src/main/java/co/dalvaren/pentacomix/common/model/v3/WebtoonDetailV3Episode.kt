/*
 * Describes one episode; numbers default to zero except season, which starts at 1.
 */
package co.dalvaren.pentacomix.common.model.v3

data class WebtoonDetailV3Episode(
    val episodeId: Long = 0L,
    val episodeNumber: Int = 0,
    val episodeName: String = "",
    val season: Int = 1,
    val price: Int = 0,
    val thumbnailFile: String? = null,
    val uploadTime: String? = null,
    val createTime: String? = null,
    val expireTime: String? = null,
    val isRead: Boolean = false,
)
