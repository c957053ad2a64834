/*
 * Fetches one page of episodes from the same V3 detail endpoint and emits only the mapped episode
 * list with its paging numbers, dropping the webtoon metadata. The Episode mapping repeats the one
 * in emitEpisodeV3 field for field. A change to either must be made in both, or paged lists will
 * differ from the first list.
 */
package co.dalvaren.pentacomix.webtoon.agent

import app.binding.ViewUtils
import app.dateutil.DateUtils
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.webtoon.Episode
import kotlinx.coroutines.flow.FlowCollector

/**
 * ─────────────────────────────────────────────────────────────────────────────
 * ⭐ 에피소드 페이지 로딩 (페이지네이션용)
 *
 * 특징:
 *   - 에피소드 목록과 페이지 정보만 반환 (웹툰 메타데이터 제외)
 * ─────────────────────────────────────────────────────────────────────────────
 */
suspend fun WebtoonRepository.loadEpisodePage(
    collector: FlowCollector<DataState<WebtoonRepository.EpisodePageResult>>,
    webtoonId: String,
    page: Int,
    pageSize: Int
) {
    // As in the detail load, a non-numeric webtoonId throws here, and nothing in this function
    // catches it.
    val response = webtoonService.getWebtoonDetailV3(webtoonId.toLong(), page, pageSize)

    // A missing body counts as failure, which keeps the !! below from throwing.
    if (response.isSuccessful && response.body() != null) {
        val body = response.body()!!
        val fileUrlPrefix = body.fileUrlPrefix ?: ""
        val v3Episodes = body.data.episodes

        // 에피소드 목록 변환
        val episodes = v3Episodes.content.map { v3Episode ->
            Episode(
                episodeId = v3Episode.episodeId.toString(),
                episodeName = v3Episode.episodeName,
                episodeNumber = v3Episode.episodeNumber,
                price = v3Episode.price.toString(),
                season = v3Episode.season,
                status = "ACTIVE",
                thumbnailFile = fileUrlPrefix + (v3Episode.thumbnailFile ?: ""),
                uploadTime = if (!v3Episode.uploadTime.isNullOrEmpty()) {
                    DateUtils.formatIsoDate(v3Episode.uploadTime)
                } else {
                    ""
                },
                expireTime = v3Episode.expireTime?.let { ViewUtils.parseExpireTime(it).toString() } ?: "",
                isRead = v3Episode.isRead,
                isUserWatched = v3Episode.isRead
            )
        }

        // 에피소드 목록과 페이지 정보 반환
        val pageResult = WebtoonRepository.EpisodePageResult(
            episodes = episodes,
            page = v3Episodes.page,
            totalPages = v3Episodes.totalPages,
            totalElements = v3Episodes.totalElements
        )

        // Unlike V3DetailResult, this result carries the server's page index as well as the
        // totals.
        collector.emit(DataState.success(pageResult))

    } else {
        // Failure emits one error with the response message and no episodes.
        collector.emit(DataState.error(response.message()))
    }
}
