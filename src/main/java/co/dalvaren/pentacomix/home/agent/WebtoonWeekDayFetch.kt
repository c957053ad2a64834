/*
 * Fetches one page of active webtoons for an update-cycle category, prefixes image paths, maps
 * them to RecentResponse, emits the list and seeds the repository's daily cache.
 */
package co.dalvaren.pentacomix.home.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.webtoon.mapToRecentModel
import co.dalvaren.pentacomix.library.model.RecentResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 요일/필터별 웹툰 목록 조회, 이미지 파일 prefix 적용 및 매핑
 */
internal suspend fun FlowCollector<DataState<List<RecentResponse>>>.emitWebtoonWeekDay(
    repository: HomeRepository,
    category: String,
    page: Int,
    size: Int
) {
    val response = repository.remoteDataSource.getWebtoonsByUpdateCycle(
        updateCycle = category,
        page = page,
        pageSize = size,
        status = "ACTIVE"
    )

    val data = response.body()
    if (response.isSuccessful && data != null) {
        val recentList = ArrayList<RecentResponse>()
        // imageFile is prefixed before mapToRecentModel runs, so the mapped model sees the full
        // path.
        data.data.forEach { webtoon ->
            webtoon.images.map { image ->
                image.imageFile = data.fileUrlPrefix + image.imageFile
            }
            recentList.add(webtoon.mapToRecentModel())
        }

        // Emitting a copy keeps the emitted list and the cached recentList as separate lists.
        emit(DataState.success(ArrayList(recentList)))

        // 캐시가 비어 있을 때만 저장
        if (repository.dailyCache[category].isNullOrEmpty()) {
            repository.dailyCache[category] = recentList
        }
    } else {
        emit(DataState.error(response.message()))
    }
}
