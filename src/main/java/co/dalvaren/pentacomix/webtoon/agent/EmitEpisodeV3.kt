/*
 * Fetches one page of a webtoon's V3 detail response and emits it as a single DataState. On
 * success, the episodes, images, free policy and authors are mapped into Episode and Webtoon
 * models, wrapped in WebtoonDetailsSingleWebtoon, and combined with the paging totals into a
 * V3DetailResult. An unsuccessful response or a missing body emits an error with the response
 * message instead. Exceptions from the request or the mapping are not caught here, so they reach
 * the collecting flow.
 */
package co.dalvaren.pentacomix.webtoon.agent

import app.binding.ViewUtils
import app.dateutil.DateUtils
import co.dalvaren.pentacomix.common.model.Author
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.Image
import co.dalvaren.pentacomix.common.model.webtoon.Episode
import co.dalvaren.pentacomix.common.model.webtoon.FreePolicy
import co.dalvaren.pentacomix.common.model.webtoon.Webtoon
import co.dalvaren.pentacomix.webtoon.model.WebtoonDetailsSingleWebtoon
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun WebtoonRepository.emitEpisodeV3(
    collector: FlowCollector<DataState<WebtoonRepository.V3DetailResult>>,
    webtoonId: String,
    page: Int,
    pageSize: Int
) {
    val startTime = System.currentTimeMillis()
    // toLong() throws for a non-numeric webtoonId before any request is sent.
    val response = webtoonService.getWebtoonDetailV3(webtoonId.toLong(), page, pageSize)
    val endTime = System.currentTimeMillis()
    
    // Both checks are needed: a successful status with no body counts as failure, which keeps the
    // !! below from throwing.
    if (response.isSuccessful && response.body() != null) {
        val body = response.body()!!
        // A missing prefix becomes empty, so file paths below stay exactly as the server sent
        // them.
        val fileUrlPrefix = body.fileUrlPrefix ?: ""
        val v3Webtoon = body.data.webtoon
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
                    // A null or empty upload time becomes "" and is never passed to formatIsoDate,
                    // and an absent expireTime likewise becomes "". Each episode's status is fixed
                    // to "ACTIVE", and its read flag feeds both isRead and isUserWatched.
                    DateUtils.formatIsoDate(v3Episode.uploadTime)
                } else {
                    ""
                },
                expireTime = v3Episode.expireTime?.let { ViewUtils.parseExpireTime(it).toString() } ?: "",
                isRead = v3Episode.isRead,
                isUserWatched = v3Episode.isRead
            )
        }
        
        // 웹툰 정보 변환
        val images = v3Webtoon.images.map {
            // Image paths that already start with "http" are kept as they are, and all others get
            // the prefix. For example, prefix "p/" with "a.jpg" gives "p/a.jpg", and a null path
            // gives the prefix alone. Episode thumbnails above are always prefixed, without this
            // check.
            Image(
                fileSize = it.fileSize,
                imageFile = it.imageFile?.takeIf { it.startsWith("http") } ?: (fileUrlPrefix + (it.imageFile ?: "")),
                imageSizeType = it.imageSizeType,
                imageNumber = it.imageNumber
            )
        }.sortedWith(
            ImageNumberComparator()
        ).toMutableList()
        
        // Only the first policy is inspected. An empty list, or a first policy with any other
        // code, ends in an inactive FreePolicy.
        val freePolicy = v3Webtoon.bmPolicies.firstOrNull()?.let { bmPolicy ->
            if (bmPolicy.bmPolicy == "WUFWA") {
                FreePolicy(
                    isActive = true,
                    waitingTime = bmPolicy.waitingTime.toString(),
                    exclusionRange = bmPolicy.exclusionRange.toString()
                )
            } else {
                // Returning null here hands control to the elvis fallback below.
                null
            }
        } ?: FreePolicy(isActive = false)
        
        val webtoon = Webtoon(
            webtoonId = v3Webtoon.webtoonId,
            webtoonName = v3Webtoon.webtoonName,
            synopsis = v3Webtoon.synopsis,
            images = images,
            ageGrade = v3Webtoon.ageGrade,
            genre = v3Webtoon.genre,
            seriesStatus = v3Webtoon.seriesStatus,
            status = v3Webtoon.status,
            launchDate = v3Webtoon.launchDate,
            authors = ArrayList<Author>().apply {
                // Keys are ignored and every group's authors are appended in iteration order, so
                // an author listed in two groups appears twice.
                v3Webtoon.authors.forEach { (_, authors) ->
                    addAll(authors)
                }
            },
            episodes = episodes.toMutableList(),
            averageRate = v3Webtoon.averageRate,
            commentCount = v3Webtoon.commentCount,
            likeCount = v3Webtoon.likeCount,
            updateCycle = v3Webtoon.updateCycle,
            createTime = v3Webtoon.createTime,
            pvCount = v3Webtoon.pvCount,
            isEvent = v3Webtoon.isEvent,
            isNewWebtoon = v3Webtoon.isNewWebtoon,
            isNewEpisode = v3Webtoon.isNewEpisode,
            isHorizontal = v3Webtoon.isHorizontal,
            freePolicy = freePolicy
        )
        
        // The prefix is passed on alongside the URLs that already include it, together with the
        // server's result code and message.
        val webtoonDetails = WebtoonDetailsSingleWebtoon(
            data = webtoon,
            fileUrlPrefix = fileUrlPrefix,
            resultCode = body.resultCode,
            resultMessage = body.resultMessage
        )
        
        // ═══════════════════════════════════════════════════════════════
        // V3DetailResult 생성 (페이지네이션 정보 포함)
        // ═══════════════════════════════════════════════════════════════
        val v3Result = WebtoonRepository.V3DetailResult(
            webtoonDetails = webtoonDetails,
            recentEpisodeNumber = body.data.recentEpisodeNumber,
            totalEpisodePages = v3Episodes.totalPages,
            totalEpisodeElements = v3Episodes.totalElements
        )
        
        // Each call emits exactly one success value. The result carries the episode totals and the
        // recent episode number, but not the current page index.
        collector.emit(DataState.success(v3Result))
        
    } else {
        collector.emit(DataState.error(response.message()))
    }
}
