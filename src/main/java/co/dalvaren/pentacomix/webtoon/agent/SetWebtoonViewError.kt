package co.dalvaren.pentacomix.webtoon.agent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Treats the error as a failed view (`false`) — there is no [DataState] payload here.
 */
internal suspend fun FlowCollector<Boolean>.setWebtoonViewError(error: Throwable) {
    // The throwable is dropped, so callers see false, the same as for a failed response.
    emit(false)
}
