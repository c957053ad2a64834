/*
 * Converts a caught throwable with toErrorState into an error DataState and emits it on a Boolean
 * result collector.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.toErrorState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 예외 발생 시 에러 상태 처리
 */
internal suspend fun FlowCollector<DataState<Boolean>>.emitFirebaseTokenError(
    throwable: Throwable
) {
    emit(
        throwable.toErrorState(DataState.Companion)
    )
}
