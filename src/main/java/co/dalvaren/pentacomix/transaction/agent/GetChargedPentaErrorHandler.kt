/*
 * Handles a Throwable by emitting exactly one error DataState, produced by the shared toErrorState
 * extension with the DataState companion as factory; the error is neither rethrown nor logged.
 */
package co.dalvaren.pentacomix.transaction.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.transaction.model.ChargedPentaResponse
import co.dalvaren.pentacomix.common.model.toErrorState
import kotlinx.coroutines.flow.FlowCollector

internal class GetChargedPentaErrorHandler() : AsyncAction.ErrorHandler<DataState<ChargedPentaResponse>> {
    override suspend fun invoke(
        collector: FlowCollector<DataState<ChargedPentaResponse>>,
        error: Throwable,
    ) {
        collector.emit(error.toErrorState(DataState.Companion))
    }

}
