/*
 * Wraps any throwable with toErrorState and emits the resulting error DataState on a collector
 * whose successful values are RecentResponse lists.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.library.model.RecentResponse
import co.dalvaren.pentacomix.common.model.toErrorState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 예외 발생 시 에러 상태 처리
 */
internal suspend fun FlowCollector<DataState<List<RecentResponse>>>.emitWebtoonWeekDayError(
    throwable: Throwable
) {
    emit(
        throwable.toErrorState(DataState.Companion)
    )
}
