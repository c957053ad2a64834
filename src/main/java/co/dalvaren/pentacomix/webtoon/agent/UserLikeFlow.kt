/*
 * Asks the webtoon service whether a user likes a webtoon, and emits the reported userLike only
 * when the call succeeds with a body whose resultCode is SUCCESS.
 */
package co.dalvaren.pentacomix.webtoon.agent

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Boolean>.userLikeFlow(
    repository: WebtoonRepository,
    webtoonId: String,
    userId: String
) {
    val response = repository.webtoonService.getUserLike(webtoonId, userId)

    if (response.isSuccessful && response.body() != null) {
        response.body()?.let { body ->
            if (body.resultCode == "SUCCESS") {
                emit(body.data.userLike)
            } else {
                emit(false)
            }
        }
    } else {
        // An HTTP failure or a missing body also reads as not liked.
        emit(false)
    }

}
