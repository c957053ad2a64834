/*
 * Sends the AddTransaction fixed at construction through one addTransaction call, then emits
 * exactly one DataState. Unlike a plain status check, this body also reads the server's resultCode
 * before treating the call as a success.
 */
package co.dalvaren.pentacomix.transaction.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.transaction.model.AddTransaction
import co.dalvaren.pentacomix.transaction.model.AddTransactionResponse
import kotlinx.coroutines.flow.FlowCollector

internal class AddTransactionFlowBody(
    private val repository: TransactionRepository,
    private val transaction: AddTransaction
) : AsyncAction.FlowBody<DataState<AddTransactionResponse>> {
    override suspend fun invoke(collector: FlowCollector<DataState<AddTransactionResponse>>) {
        val apiResponse = repository.dataSource.addTransaction(transaction)
        when {
            // The safe call makes a null body compare as null against "SUCCESS", which is false.
            // So a 200 reply whose resultCode is, for example, "FAILED" falls through and emits
            // that body's resultMessage.
            apiResponse.isSuccessful && apiResponse.body()?.resultCode == "SUCCESS" -> {
                collector.emit(DataState.success(apiResponse.body()!!))
            }
            // A body whose resultCode is not SUCCESS: the server refused, and says why.
            apiResponse.body() != null -> {
                collector.emit(DataState.error(apiResponse.body()!!.resultMessage))
            }
            else -> {
                // With no body at all, the HTTP status message is used.
                collector.emit(DataState.error(apiResponse.message()))
            }
        }
    }

}
