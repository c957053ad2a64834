/*
 * Handles a Throwable by emitting exactly one error DataState via the shared toErrorState
 * extension and the DataState companion; nothing else is emitted or rethrown.
 */
package co.dalvaren.pentacomix.transaction.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.transaction.model.PackageData
import co.dalvaren.pentacomix.common.model.toErrorState
import kotlinx.coroutines.flow.FlowCollector

internal class GetProductListErrorHandler() : AsyncAction.ErrorHandler<DataState<List<PackageData>>> {
    override suspend fun invoke(
        collector: FlowCollector<DataState<List<PackageData>>>,
        error: Throwable,
    ) {
        collector.emit(error.toErrorState(DataState.Companion))
    }

}
