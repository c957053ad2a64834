/*
 * Serves the home screen payload from a local JSON cache when a fresh entry exists. Otherwise it
 * fetches the payload remotely, rewrites image paths into full URLs, stores the result and emits
 * it.
 */
package co.dalvaren.pentacomix.home.agent

import entity.CacheEntry
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.v3.HomeV3Response
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DataState<HomeV3Response>>.emitHomeV3(
    repository: HomeRepository,
    requestPath: String,
) {
    val fiveMinutes = 5 * 60 * 1000L

    // The cutoff is now minus 300,000 ms; at a now of 1,000,000 the data source receives 700,000
    // as the freshness cutoff.
    val cached = repository.localDataSource.getCachedHomeData(System.currentTimeMillis() - fiveMinutes)
    if (cached != null) {
        val homeData = Gson().fromJson(cached.json, HomeV3Response::class.java)
        emit(DataState.success(homeData))
    } else {
        val response = repository.remoteDataSource.getHomeV3(requestPath)

        val body = response.body()
        if (!response.raw().isSuccessful || body == null) {
            emit((DataState.error(response.message())))
            return
        }

        val homeResponse: HomeV3Response = body
        homeResponse.apply {
            val prefix = homeResponse.fileUrlPrefix
            data.banners.forEach { banner -> banner.imageFile = prefix + banner.imageFile }
            data.rankings.forEach { ranking -> ranking.thumbnailImage = prefix + ranking.thumbnailImage }
            (data.newReleases + data.editorPicks + data.recommendations).forEach { webtoon ->
                webtoon.images.forEach { it.imageFile = prefix + it.imageFile }
            }
        }

        // The payload is serialized after prefixing, so cache hits already hold full URLs and skip
        // the rewrite.
        val json = Gson().toJson(homeResponse, HomeV3Response::class.java)
        repository.localDataSource.insertHomeData(CacheEntry("home_v3", json, System.currentTimeMillis()))
        // The purge runs after the insert; the new entry's timestamp lies past the cutoff, so it
        // survives.
        repository.localDataSource.deleteExpiredHomeData(System.currentTimeMillis() - fiveMinutes)

        emit(DataState.success(homeResponse))
    }
}
