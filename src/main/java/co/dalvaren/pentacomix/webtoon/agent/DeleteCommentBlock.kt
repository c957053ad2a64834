/*
 * Deletes one comment with the fixed reason "no reason" and emits whether it succeeded.
 */
package co.dalvaren.pentacomix.webtoon.agent

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Boolean>.deleteCommentBlock(r: WebtoonRepository, itemId: String) {
    val response = r.webtoonService.deleteComment(itemId, "no reason")

    // Emits true only for a successful, non-empty response whose resultCode is SUCCESS.
    if (response.isSuccessful && response.body() != null) {
        emit(response.body()!!["resultCode"] == "SUCCESS")
    } else {
        emit(false)
    }
}
