/*
 * Wraps one UserLikeObj with a result code and message, none nullable.
 */
package co.dalvaren.pentacomix.webtoon.model

data class UserLikeResponse(
    val resultCode: String,
    val resultMessage: String,
    val data: UserLikeObj
)
