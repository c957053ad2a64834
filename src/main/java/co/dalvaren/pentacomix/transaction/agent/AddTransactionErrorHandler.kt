/*
 * Handles a Throwable by emitting exactly one error DataState, created by the shared toErrorState
 * extension with the DataState companion as factory; nothing is rethrown or logged.
 */
package co.dalvaren.pentacomix.transaction.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.transaction.model.AddTransactionResponse
import co.dalvaren.pentacomix.common.model.toErrorState
import kotlinx.coroutines.flow.FlowCollector

internal class AddTransactionErrorHandler() : AsyncAction.ErrorHandler<DataState<AddTransactionResponse>> {
    override suspend fun invoke(
        collector: FlowCollector<DataState<AddTransactionResponse>>,
        error: Throwable,
    ) {
        collector.emit(error.toErrorState(DataState.Companion))
    }

}
