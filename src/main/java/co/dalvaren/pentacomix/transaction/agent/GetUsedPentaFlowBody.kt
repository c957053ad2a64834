/*
 * Fetches USEPENTA transactions in one request and emits exactly one DataState. On success, each
 * item's transactionTime is rewritten from UTC to local time before the body is emitted.
 */
package co.dalvaren.pentacomix.transaction.agent

import app.dateutil.DateUtils
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.enumeration.TransactionType
import co.dalvaren.pentacomix.transaction.model.UsedPentaResponse
import kotlinx.coroutines.flow.FlowCollector

internal class GetUsedPentaFlowBody(
    private val repository: TransactionRepository
) : AsyncAction.FlowBody<DataState<UsedPentaResponse>> {
    override suspend fun invoke(collector: FlowCollector<DataState<UsedPentaResponse>>) {
        // The type filter is the string form of TransactionType.USEPENTA, sorted ascending, with
        // page size 1000 in a single request.
        val apiResponse = repository.dataSource.getTransactionList(TransactionType.USEPENTA.toString(), sortOrder = "ASC", pageSize = 1000)
        when {
            apiResponse.isSuccessful && apiResponse.body() != null -> {
                // map is used only for its side effect: it mutates each item in place, and the
                // list it returns is discarded.
                apiResponse.body()!!.data.map {
                    val localTime = DateUtils.convertUtcToLocalDate(it.transactionTime)
                    it.transactionTime = localTime
                }
                // Retrofit's body() hands back the same stored object, so the times converted
                // above are what get emitted.
                collector.emit(DataState.success(apiResponse.body()!!))
            }
            apiResponse.body() != null -> {
                // Carries resultCode, not resultMessage.
                collector.emit(DataState.error(apiResponse.body()!!.resultCode))
            }
            else -> {
                collector.emit(DataState.error(apiResponse.message()))
            }
        }
    }

}
