/*
 * Maps any Throwable to a single emitted false, dropping the error itself.
 */
package co.dalvaren.pentacomix.transaction.agent

import kotlinx.coroutines.flow.FlowCollector

internal class LogErrorsErrorHandler() : AsyncAction.ErrorHandler<Boolean> {
    override suspend fun invoke(collector: FlowCollector<Boolean>, error: Throwable) {
        collector.emit(false)
    }

}
