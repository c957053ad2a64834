/*
 * Fetches one page of active webtoons for a category, turns those that have images into recent
 * models with full image URLs, emits them, and seeds sortOptionCache for that category on first
 * use.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.enumeration.Status
import co.dalvaren.pentacomix.common.model.webtoon.mapToRecentModel
import co.dalvaren.pentacomix.home.model.CategoryResponse
import co.dalvaren.pentacomix.library.model.RecentResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DataState<List<RecentResponse>>>.emitDetailsByCategory(
    repository: HomeRepository,
    categoryId: String,
    page: Int,
    pageSize: Int,
) {
    val response = repository.remoteDataSource
        .getCategoryWebtoons(
            categoryId,
            page,
            pageSize,
            Status.ACTIVE.toString(),
        )

    val body = response.body()
    // A failed HTTP status or a missing body emits an error carrying the response message, and
    // nothing is cached.
    if (!response.raw().isSuccessful || body == null) {
        emit(DataState.error(response.message()))
        return
    }

    val categoryResponse: CategoryResponse = body

    val recentWebtoons = mutableListOf<RecentResponse>()
    categoryResponse.data?.webtoons?.forEach { webtoonResponse ->
        // webtoons without images are skipped
        webtoonResponse.images?.let { images ->
            images.forEach {
                // Changes the response's image entries in place by putting fileUrlPrefix in front
                // of each file before mapping.
                it.imageFile = categoryResponse.fileUrlPrefix + it.imageFile
            }

            recentWebtoons.add(webtoonResponse.mapToRecentModel())
        }
    }

    emit(DataState.success(recentWebtoons.toList()))

    // memory cache
    val cache = repository.sortOptionCache[categoryId]
    // Only an absent or empty entry is replaced, so page 2 never overwrites page 1's stored list;
    // a null data field stores an empty list that a later call can replace.
    if (cache == null || cache.isEmpty()) {
        repository.sortOptionCache[categoryId] = recentWebtoons
    }
}
