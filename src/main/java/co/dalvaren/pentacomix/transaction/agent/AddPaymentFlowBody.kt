/*
 * Makes a single addPayment call on the repository's data source with the request fixed at
 * construction, and emits exactly one DataState describing the outcome. An exception thrown by the
 * call is not caught here, so it leaves invoke with nothing emitted.
 */
package co.dalvaren.pentacomix.transaction.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.transaction.model.AddPaymentRequest
import co.dalvaren.pentacomix.transaction.model.AddPaymentResponse
import kotlinx.coroutines.flow.FlowCollector

internal class AddPaymentFlowBody(
    private val repository: TransactionRepository,
    private val request: AddPaymentRequest
) : AsyncAction.FlowBody<DataState<AddPaymentResponse>> {
    override suspend fun invoke(collector: FlowCollector<DataState<AddPaymentResponse>>) {
        val apiResponse = repository.dataSource.addPayment(request)
        when {
            // Success needs both a 2xx status and a non-null body; either alone is not enough.
            apiResponse.isSuccessful && apiResponse.body() != null -> {
                collector.emit(DataState.success(apiResponse.body()!!))
            }
            // Reached only for an unsuccessful response that still carries a body.
            apiResponse.body() != null -> {
                collector.emit(DataState.error(apiResponse.body()!!.resultMessage))
            }
            else -> {
                // Without a body, the HTTP status message becomes the error text.
                collector.emit(DataState.error(apiResponse.message()))
            }
        }
    }

}
