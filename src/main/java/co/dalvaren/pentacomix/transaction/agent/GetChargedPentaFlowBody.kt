/*
 * Fetches charged-penta history through the repository's data source in one request and emits
 * exactly one DataState wrapping the whole response body on success. Failures emit an error
 * carrying either the body's resultMessage or the HTTP status message. Exceptions from the call
 * are left to the caller.
 */
package co.dalvaren.pentacomix.transaction.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.enumeration.Status
import co.dalvaren.pentacomix.transaction.model.ChargedPentaResponse
import kotlinx.coroutines.flow.FlowCollector

internal class GetChargedPentaFlowBody(
    private val repository: TransactionRepository
) : AsyncAction.FlowBody<DataState<ChargedPentaResponse>> {
    override suspend fun invoke(collector: FlowCollector<DataState<ChargedPentaResponse>>) {
        // The status filter is the string form of Status.ACTIVE, and results are sorted ascending.
        // Only this one request, with page size 1000, is made.
        val apiResponse = repository.dataSource.getChargedPentaHistory(Status.ACTIVE.toString(), sortOrder = "ASC", pageSize = 1000)
        when {
            apiResponse.isSuccessful && apiResponse.body() != null -> {
                collector.emit(DataState.success(apiResponse.body()!!))
            }
            // An unsuccessful response with a body emits its resultMessage.
            apiResponse.body() != null -> {
                collector.emit(DataState.error(apiResponse.body()!!.resultMessage))
            }
            else -> {
                // With no body, the HTTP status message is the error text.
                collector.emit(DataState.error(apiResponse.message()))
            }
        }
    }

}
