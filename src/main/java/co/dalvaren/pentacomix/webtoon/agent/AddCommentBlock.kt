/*
 * Posts a comment through the repository's web service and emits whether the server accepted it.
 */
package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.webtoon.model.AddModifyComment
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Boolean>.addCommentBlock(
    r: WebtoonRepository,
    userId: String,
    itemId: String,
    text: String
) {
    val response = r.webtoonService.addOrModifyComment(
        AddModifyComment(
            userId,
            itemId,
            text
        )
    )

    // A failed status or empty body emits false; otherwise it emits true only if resultCode equals
    // SUCCESS.
    if (response.isSuccessful && response.body() != null) {
        emit(response.body()!!["resultCode"] == "SUCCESS")
    } else {
        emit(false)
    }
}
