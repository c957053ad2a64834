/*
 * Uploads the ErrorLog fixed at construction through one uploadErrorLog call and emits a single
 * Boolean for the outcome.
 */
package co.dalvaren.pentacomix.transaction.agent

import co.dalvaren.pentacomix.common.model.ErrorLog
import kotlinx.coroutines.flow.FlowCollector

internal class LogErrorsFlowBody(
    private val repository: TransactionRepository,
    private val log: ErrorLog
) : AsyncAction.FlowBody<Boolean> {
    override suspend fun invoke(collector: FlowCollector<Boolean>) {
        val apiResponse = repository.dataSource.uploadErrorLog(log)
        // Only a 2xx reply with a non-null body counts as success. The body's content is never
        // inspected.
        if (apiResponse.isSuccessful && apiResponse.body() != null) {
            collector.emit(true)
        } else {
            collector.emit(false)
        }
    }

}
