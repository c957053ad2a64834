/*
 * Like state for one target; targetId is an Int here, unlike UserLike's String.
 */
package co.dalvaren.pentacomix.webtoon.model

data class UserLikeObj(
    val targetId: Int,
    val targetType: String,
    val userLike: Boolean
)
