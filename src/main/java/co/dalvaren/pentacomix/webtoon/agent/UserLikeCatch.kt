/*
 * Recovers a Boolean flow from any error by emitting false instead.
 */
package co.dalvaren.pentacomix.webtoon.agent

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Boolean>.userLikeCatch(cause: Throwable) {
    emit(false)
}
