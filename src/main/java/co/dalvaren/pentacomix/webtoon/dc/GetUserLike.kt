/*
 * Requests the user's like for a webtoon and feeds every state to a UserLikeCollector bound to
 * this controller.
 */
package co.dalvaren.pentacomix.webtoon.dc

import co.dalvaren.pentacomix.webtoon.controller.WebtoonController

suspend fun WebtoonController.getUserLike(
    webtoonId: String,
    userId: String,
) {
    webtoonRepository.getUserLike(webtoonId, userId)
        .collect(UserLikeCollector(this))
}
