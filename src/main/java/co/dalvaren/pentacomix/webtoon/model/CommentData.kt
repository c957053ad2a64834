package co.dalvaren.pentacomix.webtoon.model

/**
 * createTime, userLike and likeCount are var, so they can be changed after construction; likeCount
 * stays a String.
 */
data class CommentData(
    val commentId: String,
    var createTime: String,
    val userId: String,
    val userNickname: String,
    val webtoonId: String,
    val webtoonName: String,
    val episodeId: String,
    val status: String,
    val episodeNumber: String,
    val episodeName: String,
    val content: String,
    var likeCount: String,
    var userLike: Boolean
)
