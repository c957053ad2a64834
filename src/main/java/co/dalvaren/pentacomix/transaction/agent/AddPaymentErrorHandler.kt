/*
 * Handles a Throwable by emitting exactly one error DataState, built by the shared toErrorState
 * extension with the DataState companion as factory; it never rethrows the error.
 */
package co.dalvaren.pentacomix.transaction.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.transaction.model.AddPaymentResponse
import co.dalvaren.pentacomix.common.model.toErrorState
import kotlinx.coroutines.flow.FlowCollector

internal class AddPaymentErrorHandler() : AsyncAction.ErrorHandler<DataState<AddPaymentResponse>> {
    override suspend fun invoke(
        collector: FlowCollector<DataState<AddPaymentResponse>>,
        error: Throwable
    ) {
        collector.emit(error.toErrorState(DataState.Companion))
    }

}
