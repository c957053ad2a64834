/*
 * Fetches the app version from the remote data source and emits one DataState: the whole response
 * body on success, or an error with the response message.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.main.model.AppVersionResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun getAppVersionCollector(
    repository: HomeRepository,
    collector: FlowCollector<DataState<AppVersionResponse>>,
) {
    val response = repository.remoteDataSource.getAppVersion()
    when {
        response.raw().isSuccessful && response.body() != null -> {
            // A successful response with a null body goes to the error branch instead.
            collector.emit(DataState.success(response.body()!!))
        }

        else -> collector.emit(DataState.error(response.message()))
    }
}
