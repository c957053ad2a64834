/*
 * Emits a single false for whatever throwable it is given.
 */
package co.dalvaren.pentacomix.webtoon.agent

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Boolean>.addCommentCatch(cause: Throwable) {
    emit(false)
}
