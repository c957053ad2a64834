/*
 * Handles a Throwable by emitting exactly one error DataState, built by the shared toErrorState
 * extension with the DataState companion; the error is not rethrown.
 */
package co.dalvaren.pentacomix.transaction.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.transaction.model.UsedPentaResponse
import co.dalvaren.pentacomix.common.model.toErrorState
import kotlinx.coroutines.flow.FlowCollector

internal class GetUsedPentaErrorHandler() : AsyncAction.ErrorHandler<DataState<UsedPentaResponse>> {
    override suspend fun invoke(
        collector: FlowCollector<DataState<UsedPentaResponse>>,
        error: Throwable,
    ) {
        collector.emit(error.toErrorState(DataState.Companion))
    }

}
