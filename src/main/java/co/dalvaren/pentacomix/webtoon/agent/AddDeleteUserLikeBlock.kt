/*
 * Sends a UserLike carrying the like flag through addUserLike and emits whether the server
 * reported success.
 */
package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.webtoon.model.UserLike
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Boolean>.addDeleteUserLikeBlock(
    r: WebtoonRepository,
    userId: String,
    itemId: String,
    like: Boolean
) {
    val response =
        r.webtoonService.addUserLike(likeUser = UserLike(userId, itemId, like))

    // A failed HTTP status or empty body gives false; otherwise the result is true only for
    // resultCode SUCCESS.
    if (response.isSuccessful && response.body() != null) {
        emit(response.body()!!["resultCode"] == "SUCCESS")
    } else {
        emit(false)
    }
}
