/*
 * Loads banners from the remote data source, turns each banner's image path into a full URL using
 * the response's file URL prefix, and emits the body as success. A failed or empty response emits
 * an error with the response message.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.enumeration.Status
import co.dalvaren.pentacomix.home.model.BannerResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun getBannerListCollector(
    repository: HomeRepository,
    collector: FlowCollector<DataState<BannerResponse>>,
) {
    // Asks for ACTIVE banners only, up to 100 of them, in ascending order.
    val response = repository.remoteDataSource.getBanners(
        Status.ACTIVE.toString(),
        100,
        "ASC",
    )
    when {
        response.raw().isSuccessful && response.body() != null -> {
            // Prefix each banner image with the file URL prefix of the response
            response.body()!!.data.map { banner ->
                banner.imageFile = "${response.body()!!.fileUrlPrefix}${banner.imageFile}"
            }
            // The emitted body holds the same banner objects that were mutated above, so their
            // image paths arrive already prefixed.
            collector.emit(DataState.success(response.body()!!))
        }

        else -> collector.emit(DataState.error(response.message()))
    }
}
