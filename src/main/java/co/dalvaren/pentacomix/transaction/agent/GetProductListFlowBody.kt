/*
 * Looks up packages matching the search text fixed at construction through one data-source call,
 * and emits exactly one DataState.
 */
package co.dalvaren.pentacomix.transaction.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.transaction.model.PackageData
import kotlinx.coroutines.flow.FlowCollector

internal class GetProductListFlowBody(
    private val repository: TransactionRepository,
    private val searchText: String
) : AsyncAction.FlowBody<DataState<List<PackageData>>> {
    override suspend fun invoke(collector: FlowCollector<DataState<List<PackageData>>>) {
        val apiResponse = repository.dataSource.getTransactionPackages(searchText)
        when {
            apiResponse.isSuccessful && apiResponse.body() != null -> {
                // Only the body's data list is emitted, not the surrounding response object.
                collector.emit(DataState.success(apiResponse.body()!!.data))
            }
            else -> {
                // Every other case, including a failed reply that carries a body, reports the HTTP
                // status message; resultMessage is never read here.
                collector.emit(DataState.error(apiResponse.message()))
            }
        }
    }

}
