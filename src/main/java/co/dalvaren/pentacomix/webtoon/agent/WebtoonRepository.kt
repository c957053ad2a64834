/*
 * Wraps the network API in cold Kotlin flows, so each call runs only when the flow is collected
 * and runs again on every new collection. Most public methods hand the flow's collector, or this
 * repository, to a helper function and attach a matching catch handler. The inline bodies and the
 * episode mapper follow one pattern: a successful response with a non-null body becomes
 * DataState.success, any other response becomes DataState.error, and thrown exceptions are turned
 * into an error emission instead of reaching the collector. The companion constants fix the page
 * sizes used for episode and comment requests.
 */
package co.dalvaren.pentacomix.webtoon.agent

import android.util.Log
import app.network.PentacomixApi
import app.session.SessionManager
import app.binding.ViewUtils
import co.dalvaren.pentacomix.common.ad.AdWatch
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.webtoon.Episode
import co.dalvaren.pentacomix.common.model.toErrorState
import co.dalvaren.pentacomix.webtoon.model.EpisodeResponse
import co.dalvaren.pentacomix.webtoon.model.EpisodeViewHistoryResponse
import co.dalvaren.pentacomix.webtoon.model.WebtoonRateResponse
import co.dalvaren.pentacomix.webtoon.model.WufwaResponse
import co.dalvaren.pentacomix.webtoon.model.WebtoonDetailsSingleWebtoon
import co.dalvaren.pentacomix.webtoon.model.WebtoonRateRequest
import co.dalvaren.pentacomix.webtoon.model.toEpisode
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

/**
 * Both services are internal so the top-level helper functions that receive this repository can
 * call them.
 */
class WebtoonRepository(
    internal val webtoonService: PentacomixApi,
    internal val transactionService: SessionManager
) {
    companion object {
        /**
         * Used for the first episode request and for later page loads, so every page has the same
         * size.
         */
        private const val PAGE_SIZE = 20

        // pageSize of the comment list
        private const val COMMENT_PAGE_SIZE = 100
    }

    // emits the DataState of the API calls

    fun getUserWebtoonRate(webtoonId: String) = flow<DataState<WebtoonRateResponse>> {
        userWebtoonRateFlow(this@WebtoonRepository, webtoonId)
    }.catch { userWebtoonRateCatch(it) }

    fun setUserWebtoonRate(rateRequest: WebtoonRateRequest) = flow<DataState<WebtoonRateResponse>> {
        setUserWebtoonRateCollector(this@WebtoonRepository, rateRequest)
    }.catch { setUserWebtoonRateError(it) }

    // Like API
    fun getUserLike(webtoonId: String, direction: String) = flow<Boolean> {
        userLikeFlow(this@WebtoonRepository, webtoonId, direction)
    }.catch { userLikeCatch(it) }

    fun addDeleteUserLike(webtoonId: String, direction: String, isUpdateNumber: Boolean) = flow<Boolean> {
        addDeleteUserLikeBlock(this@WebtoonRepository, webtoonId, direction, isUpdateNumber)
    }.catch { addDeleteUserLikeCatch(it) }

    // Comment API
    fun getComments(webtoonId: String, episodeId: String) = flow{
        // Asks for up to COMMENT_PAGE_SIZE comments in one request.
        val response = webtoonService.getComments(webtoonId, episodeId, COMMENT_PAGE_SIZE)
        // A 2xx status with an empty body still counts as an error, and the error text then comes
        // from the HTTP status message.
        if (response.isSuccessful && response.body() != null) {
            val data = response.body()!!

            emit(
                DataState.success(data)
            )
        }
        else
            emit(DataState.error(response.message()))
    }.catch { emit(it.toErrorState(DataState)) }

    fun addComment(webtoonId: String, episodeId: String, content: String) = flow<Boolean> {
        addCommentBlock(this@WebtoonRepository, webtoonId, episodeId, content)
    }.catch { addCommentCatch(it) }

    fun deleteComment(commentId: String) = flow<Boolean> {
        deleteCommentBlock(this@WebtoonRepository, commentId)
    }.catch { deleteCommentCatch(it) }

    fun getWebtoonView(webtoonId: String, episodeId: String) = flow<DataState<EpisodeViewHistoryResponse>> {
        // This helper receives the flow collector itself, while most other helpers here receive
        // the repository.
        emitWebtoonView(this, webtoonId, episodeId)
    }.catch { handleWebtoonViewError(this, it) }

    fun setWebtoonView(deviceId: String?, webtoonId: String, episodeNumber: String, imageNumber: String, progress:Double) = flow<Boolean> {
        setWebtoonViewCollector(this@WebtoonRepository, deviceId, webtoonId, episodeNumber, imageNumber, progress)
    }.catch { setWebtoonViewError(it) }

    fun getUserEpisodesViewHistory(webtoonId: String) = flow<List<Episode>> {
        val response = webtoonService.getUserEpisodeView(webtoonId)
        // A failed response and a missing body or data field both produce an empty list, so
        // collectors see no history in either case.
        if (response.isSuccessful) {
            val data = response.body()?.data ?: emptyList()

            emit(
                data
            )
        }
        else
            emit(emptyList())
    }.catch { userEpisodesViewHistoryCatch(it) }

    fun getPentaBalance() = flow{
        val response = webtoonService.getPentaBalance()
        // Same success and error pattern as getComments, with no page argument.
        if (response.isSuccessful && response.body() != null) {
            val data = response.body()!!

            emit(
                DataState.success(data)
            )
        }
        else
            emit(DataState.error(response.message()))
    }.catch { emit(it.toErrorState(DataState)) }

    fun getWebtoonDetails(webtoonId: String) = flow<DataState<WebtoonDetailsSingleWebtoon>> {
        webtoonDetailsFlow(this@WebtoonRepository, webtoonId)
    }.catch { webtoonDetailsCatch(it) }

    fun setAdWatchWhenScrolled(adRequest: AdWatch) = flow<DataState<WufwaResponse>> {
        setAdWatchWhenScrolledCollector(this@WebtoonRepository, adRequest)
    }.catch { setAdWatchWhenScrolledError(it) }

    // emits the DataState of the API calls
    fun getEpisodeDetails(websiteKey: String, episodeId: String, isGetEpisodeDetails: Boolean) = flow<DataState<EpisodeResponse>> {
        // The string arguments are converted first, so a non-numeric websiteKey or episodeId
        // throws NumberFormatException inside the flow, and the catch below emits it as an error
        // state.
        emitEpisodeV3(websiteKey.toLong(), episodeId.toInt())
    }.catch { emit(it.toErrorState(DataState)) }

    fun getAdWaitTime(type: String) = flow<DataState<WufwaResponse>> {
        getAdWaitTimeBlock(this@WebtoonRepository, type)
    }.catch { getAdWaitTimeCatch(it) }

    // ========== _v3 APIs (Flow 패턴) ==========

    fun getWebtoonEpisodesV3(
        webtoonId: String
    ) = flow<DataState<V3DetailResult>> {
        // Delegates with 0 and PAGE_SIZE as the last two arguments to the emitEpisodeV3 overload
        // that takes a collector.
        emitEpisodeV3(this, webtoonId, 0, PAGE_SIZE)
    }.catch { handleEpisodeV3Error(this, it) }

    fun loadEpisodePage(
        webtoonId: String,
        page: Int
    ) = flow<DataState<EpisodePageResult>> {
        // Takes the page index from the caller and keeps the page size fixed at PAGE_SIZE.
        loadEpisodePage(this, webtoonId, page, PAGE_SIZE)
    }.catch { loadEpisodePageError(it) }

    /**
     * Checks the response in a fixed order: no body gives the HTTP message, then a resultCode that
     * is present but not "SUCCESS" gives that code, then missing data gives "EPISODE_NOT_FOUND".
     * Only a response that passes all three checks is mapped to an Episode and emitted as success.
     */
    private suspend fun FlowCollector<DataState<EpisodeResponse>>.emitEpisodeV3(webtoonId: Long, episodeNumber: Int) {
        val response = webtoonService.getEpisodeV3(webtoonId, episodeNumber, null)
        val errorBody = response.errorBody()
        if (response.isSuccessful) {
            val body = response.body()
            if (body == null) {
                Log.e("EpisodeV3", ">>> Body is null")
                emit(DataState.error(response.message()))
                return
            }
            if (response.isSuccessful) {
                val resultCode = body.resultCode
                // A null resultCode is treated as success, so only an explicit non-SUCCESS value
                // stops the mapping.
                if (resultCode != null && resultCode != "SUCCESS") {
                    emit(DataState.error(resultCode))
                    return
                }
                val episodeData = body.data
                if (episodeData == null) {
                    emit(DataState.error("EPISODE_NOT_FOUND"))
                    return
                }
                // The same fileUrlPrefix is used to build the episode and is also copied into the
                // wrapper response.
                val episode = episodeData.toEpisode(body.fileUrlPrefix)
                val mappedResponse = EpisodeResponse(
                    episode,
                    body.fileUrlPrefix,
                    body.resultCode,
                    body.resultMessage
                )
                emit(DataState.success(mappedResponse))
                return
            }
            // resultCode from the error body, falling back to the HTTP message
            val errorCode = try {
                errorBody?.let { JSONObject(it.string()).optString("resultCode", null) }
            } catch (e: Exception) {
                null
            }
            emit(DataState.error(errorCode ?: response.message()))
            return
        }
        // The error body is read only once, because its text is needed both for the log line and
        // for JSON parsing.
        val errorText = errorBody?.string()
        Log.e("EpisodeV3", ">>> ErrorBody: $errorText")
        val errorCode = try {
            // An absent body becomes "", which makes JSONObject throw, so errorCode is null and
            // the HTTP status message is used. A body such as {"resultCode":"NO_RIGHT"} yields
            // "NO_RIGHT".
            JSONObject(errorText ?: "").optString("resultCode", null)
        } catch (e: Exception) {
            null
        }
        emit(DataState.error(errorCode ?: response.message()))
    }

    // True when the episode has a usage right whose remaining time is between 0 and 720
    private suspend fun getUsageRight(webtoonId: String, episodeNumber: String): Boolean {
        // Any exception becomes false, including a non-numeric episodeNumber or a parsed expire
        // time that is not an integer.
        return try {
            val response = webtoonService.getUsageRights(webtoonId)
            val body = if (response.isSuccessful) response.body() else null
            if (body == null) {
                false
            } else {
                // If two rights share an episode number, associateBy keeps the last one.
                val rightsByEpisode = body.data.associateBy { it.episodeNumber }
                if (rightsByEpisode.containsKey(episodeNumber.toInt())) {
                    val right = rightsByEpisode[episodeNumber.toInt()]
                    val remaining = ViewUtils.parseExpireTime(right?.expireTime).toString().toInt()
                    // The range is inclusive, so 720 returns true while 721 and -1 return false.
                    remaining in 0..720
                } else {
                    false
                }
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Combines the webtoon details with the total page and element counts of its episode list.
     */
    data class V3DetailResult(
        val webtoonDetails: WebtoonDetailsSingleWebtoon,
        val recentEpisodeNumber: Int?,
        val totalEpisodePages: Int,
        val totalEpisodeElements: Long
    )

    /**
     * One page of episodes together with its page index and the overall totals, so the caller can
     * tell when the last page has been reached.
     */
    data class EpisodePageResult(
        val episodes: List<Episode>,
        val page: Int,
        val totalPages: Int,
        val totalElements: Long
    )
}
