/*
 * Fetches one page of active webtoons for a sort option, prefixes image paths, maps them to
 * RecentResponse, emits the list and seeds the repository's per-option cache.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.webtoon.mapToRecentModel
import co.dalvaren.pentacomix.library.model.RecentResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 주어진 정렬 기준에 따른 웹툰 목록 조회 및 페이징
 */
internal suspend fun FlowCollector<DataState<List<RecentResponse>>>.emitWebtoonPagination(
    repository: HomeRepository,
    sortOption: String,
    page: Int,
    size: Int
) {
    val response = repository.remoteDataSource.getWebtoonsBySortOption(
        sortOption = sortOption,
        page = page,
        pageSize = size,
        status = "ACTIVE"
    )

    val data = response.body()
    // A successful response with a null body takes the error branch.
    if (response.isSuccessful && data != null) {
        val recentList = ArrayList<RecentResponse>()
        // Each image's imageFile is rewritten in place, so prefix p/ and a.png give p/a.png.
        data.data.forEach { webtoon ->
            // 이미지 파일 prefix 적용
            webtoon.images.map { image ->
                image.imageFile = data.fileUrlPrefix + image.imageFile
            }
            recentList.add(webtoon.mapToRecentModel())
        }

        emit(DataState.success(ArrayList(recentList)))

        // 캐시가 비어 있을 때만 저장
        val currentCache = repository.sortOptionCache[sortOption]
        // Once a key holds a non-empty list, later pages are emitted but never replace it.
        if (currentCache.isNullOrEmpty()) {
            repository.sortOptionCache[sortOption] = recentList
        }
    } else {
        emit(DataState.error(response.message()))
    }
}
