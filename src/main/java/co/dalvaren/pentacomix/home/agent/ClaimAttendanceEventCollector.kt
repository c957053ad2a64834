/*
 * Calls the claim-attendance endpoint and emits one DataState<Boolean>. It emits success(true)
 * only for a successful response whose body has a non-empty bonus amount.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun claimAttendanceEventCollector(
    repository: HomeRepository,
    collector: FlowCollector<DataState<Boolean>>,
) {
    val response = repository.remoteDataSource.claimAttendance()
    when {
        response.raw().isSuccessful && response.body() != null -> {
            collector.emit(
                if (
                    response.body()!!.data.bonusAmount.isNotEmpty()
                ) {
                    DataState.success(true)
                } else {
                    // A successful call with an empty bonus amount is still reported as an error,
                    // carrying the response message.
                    DataState.error(response.message())
                },
            )
        }

        else -> collector.emit(DataState.error(response.message()))
    }
}
