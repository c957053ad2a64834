/*
 * Holds one like change: target type, target id, and the isAdd flag.
 */
package co.dalvaren.pentacomix.webtoon.model

data class UserLike(
    val targetType: String,
    val targetId: String,
    val isAdd: Boolean
)
