package co.dalvaren.pentacomix.webtoon.agent

import android.util.Log
import app.network.PentacomixApi
import app.session.SessionManager
import app.binding.ViewUtils
import co.dalvaren.pentacomix.common.ad.AdWatch
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.webtoon.Episode
import co.dalvaren.pentacomix.webtoon.model.EpisodeResponse
import co.dalvaren.pentacomix.webtoon.model.WebtoonDetailsSingleWebtoon
import co.dalvaren.pentacomix.webtoon.model.WebtoonRateRequest
import co.dalvaren.pentacomix.webtoon.model.toEpisode
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

class WebtoonRepository(
    private val webtoonService: PentacomixApi,
    private val transactionService: SessionManager
) {
    companion object {
        /**
         * Used both for the first page and for every later page, so changing it shifts which
         * episodes each page index covers.
         */
        private const val PAGE_SIZE = 20
    }

    // emits the DataState of the API calls

    fun getUserWebtoonRate(webtoonId: String) = flow{
        // In every flow of this shape a 2xx reply emits its body, which may be null, a non-2xx
        // reply emits the HTTP status message, and a thrown exception becomes an error through
        // catch.
        val response = transactionService.getUserWebtoonRate(webtoonId)
        if (response.isSuccessful) {
            val data = response.body()

            emit(
                DataState.success(data)
            )
        }
        else
            emit(DataState.error(response.message()))
    }.catch { emit(DataState.error(it.message)) }

    fun setUserWebtoonRate(rateRequest: WebtoonRateRequest) = flow{
        val response = transactionService.setUserWebtoonRate(rateRequest)
        if (response.isSuccessful) {
            val data = response.body()

            emit(
                DataState.success(data)
            )
        }
        else
            emit(DataState.error(response.message()))
    }.catch { emit(DataState.error(it.message)) }

    // Like API
    fun getUserLike(webtoonId: String, direction: String) = flow{
        val response = transactionService.getUserLike(webtoonId, direction)
        if (response.isSuccessful) {
            val data = response.body()

            emit(
                DataState.success(data)
            )
        }
        else
            emit(DataState.error(response.message()))
    }.catch { emit(DataState.error(it.message)) }

    fun addDeleteUserLike(webtoonId: String, direction: String, isUpdateNumber: Boolean) = flow{
        val response = transactionService.addDeleteUserLike(webtoonId, direction, isUpdateNumber)
        if (response.isSuccessful) {
            val data = response.body()

            emit(
                DataState.success(data)
            )
        }
        else
            emit(DataState.error(response.message()))
    }.catch { emit(DataState.error(it.message)) }

    // Comment API
    fun getComments(webtoonId: String, episodeId: String) = flow{
        val response = transactionService.getComments(webtoonId, episodeId)
        if (response.isSuccessful) {
            val data = response.body()

            emit(
                DataState.success(data)
            )
        }
        else
            emit(DataState.error(response.message()))
    }.catch { emit(DataState.error(it.message)) }

    fun addComment(webtoonId: String, episodeId: String, content: String) = flow{
        val response = transactionService.addComment(webtoonId, episodeId, content)
        if (response.isSuccessful) {
            val data = response.body()

            emit(
                DataState.success(data)
            )
        }
        else
            emit(DataState.error(response.message()))
    }.catch { emit(DataState.error(it.message)) }

    fun deleteComment(commentId: String) = flow{
        val response = transactionService.deleteComment(commentId)
        if (response.isSuccessful) {
            val data = response.body()

            emit(
                DataState.success(data)
            )
        }
        else
            emit(DataState.error(response.message()))
    }.catch { emit(DataState.error(it.message)) }

    fun getWebtoonView(webtoonId: String, episodeId: String) = flow{
        val response = transactionService.getWebtoonView(webtoonId, episodeId)
        if (response.isSuccessful) {
            val data = response.body()

            emit(
                DataState.success(data)
            )
        }
        else
            emit(DataState.error(response.message()))
    }.catch { emit(DataState.error(it.message)) }

    fun setWebtoonView(type: String, episodeId: String, websiteKey: String, contractId: String, durationWaitTime:Double) = flow{
        val response = transactionService.setWebtoonView(type, episodeId, websiteKey, contractId, durationWaitTime)
        if (response.isSuccessful) {
            val data = response.body()

            emit(
                DataState.success(data)
            )
        }
        else
            emit(DataState.error(response.message()))
    }.catch { emit(DataState.error(it.message)) }

    fun getUserEpisodesViewHistory(webtoonId: String) = flow{
        val response = transactionService.getUserEpisodesViewHistory(webtoonId)
        if (response.isSuccessful) {
            val data = response.body()

            emit(
                DataState.success(data)
            )
        }
        else
            emit(DataState.error(response.message()))
    }.catch { emit(DataState.error(it.message)) }

    fun getPentaBalance() = flow{
        val response = transactionService.getPentaBalance()
        if (response.isSuccessful) {
            val data = response.body()

            emit(
                DataState.success(data)
            )
        }
        else
            emit(DataState.error(response.message()))
    }.catch { emit(DataState.error(it.message)) }

    fun getWebtoonDetails(webtoonId: String) = flow{
        val response = webtoonService.getWebtoonDetails(webtoonId)
        if (response.isSuccessful) {
            val data = response.body()

            emit(
                DataState.success(data)
            )
        }
        else
            emit(DataState.error(response.message()))
    }.catch { emit(DataState.error(it.message)) }

    fun getWebtoonEpisodes(webtoonId: String) = flow{
        val response = webtoonService.getWebtoonEpisodes(webtoonId)
        if (response.isSuccessful) {
            val data = response.body()

            emit(
                DataState.success(data)
            )
        }
        else
            emit(DataState.error(response.message()))
    }.catch { emit(DataState.error(it.message)) }

    fun setAdWatchWhenScrolled(adRequest: AdWatch) = flow{
        val response = webtoonService.setAdWatchWhenScrolled(adRequest)
        if (response.isSuccessful) {
            val data = response.body()

            emit(
                DataState.success(data)
            )
        }
        else
            emit(DataState.error(response.message()))
    }.catch { emit(DataState.error(it.message)) }

    // emits the DataState of the API calls
    fun getEpisodeDetails(websiteKey: String, episodeId: String, isGetEpisodeDetails: Boolean) = flow{
        val response = webtoonService.getEpisodeDetails(websiteKey, episodeId, isGetEpisodeDetails)
        if (response.isSuccessful) {
            val data = response.body()

            emit(
                DataState.success(data)
            )
        }
        else
            emit(DataState.error(response.message()))
    }.catch { emit(DataState.error(it.message)) }

    fun getAdWaitTime(type: String) = flow{
        val response = webtoonService.getAdWaitTime(type)
        if (response.isSuccessful) {
            val data = response.body()

            emit(
                DataState.success(data)
            )
        }
        else
            emit(DataState.error(response.message()))
    }.catch { emit(DataState.error(it.message)) }

    // ========== _v3 APIs (Flow 패턴) ==========

    fun getWebtoonEpisodesV3(
        webtoonId: String
    ) = flow {
        // Always asks for page 0 so that the details and the first page of episodes come back in
        // one call.
        val response = webtoonService.getWebtoonDetailsV3(
            id = webtoonId,
            page = 0,
            pageSize = PAGE_SIZE
        )
        if (response.isSuccessful) {
            val body = response.body()
            val webtoonData = body?.webtoon

            // Success is emitted even when the body is null; the details then hold null fields and
            // both totals read 0.
            emit(DataState.success(V3DetailResult(
                webtoonDetails = WebtoonDetailsSingleWebtoon(
                    data = webtoonData,
                    fileUrlPrefix = body?.fileUrlPrefix,
                    resultCode = body?.resultCode,
                    resultMessage = body?.resultMessage
                ),
                recentEpisodeNumber = body?.recentEpisodeNumber,
                totalEpisodePages = body?.totalEpisodePages ?: 0,
                totalEpisodeElements = body?.totalEpisodeElements ?: 0L
            )))
        } else {
            emit(DataState.error(response.message()))
        }
    }.catch { emit(DataState.error(it.message)) }

    fun loadEpisodePage(
        webtoonId: String,
        page: Int
    ) = flow {
        val response = webtoonService.getWebtoonDetailsV3(
            id = webtoonId,
            page = page,
            pageSize = PAGE_SIZE
        )
        if (response.isSuccessful) {
            val body = response.body()
            val episodeDataList = body?.webtoon?.episodeDto
            // A missing or empty episode list gives an empty page rather than an error.
            val episodes = if (episodeDataList.isNullOrEmpty()) {
                arrayListOf()
            } else {
                ArrayList(episodeDataList.map { it.toEpisode() })
            }
            // The requested page number is echoed back so the caller can tell which page arrived.
            emit(DataState.success(EpisodePageResult(
                episodes = episodes,
                page = page,
                totalPages = body?.totalEpisodePages ?: 0,
                totalElements = body?.totalEpisodeElements ?: 0L
            )))
        } else {
            emit(DataState.error(response.message()))
        }
    }.catch { emit(DataState.error(it.message)) }

    /**
     * Emits exactly one DataState per call: an error for a non-2xx status, a missing body, a
     * non-SUCCESS resultCode or missing data, otherwise the mapped episode.
     */
    private suspend fun FlowCollector<DataState<*>>.emitEpisodeV3(webtoonId: Long, episodeNumber: Int) {
        val response = webtoonService.getEpisodeV3(webtoonId, episodeNumber, null)
        // Taken before the status check so the failure path below can read it; an OkHttp response
        // body can be read as a string only once.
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
                // A null resultCode counts as success; only a present code other than "SUCCESS" is
                // passed on as the error text.
                if (resultCode != null && resultCode != "SUCCESS") {
                    emit(DataState.error(resultCode))
                    return
                }
                val episodeData = body.data
                if (episodeData == null) {
                    // A 2xx reply with a body but no data is reported under this fixed code rather
                    // than as success.
                    emit(DataState.error("EPISODE_NOT_FOUND"))
                    return
                }
                // The same fileUrlPrefix goes into the mapped episode and is kept on the response.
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
        // Read once here; a missing error body leaves this null.
        val errorText = errorBody?.string()
        Log.e("EpisodeV3", ">>> ErrorBody: $errorText")
        val errorCode = try {
            // A null or non-JSON error text makes JSONObject throw, and a missing key gives null,
            // so both fall back to the HTTP status message.
            JSONObject(errorText ?: "").optString("resultCode", null)
        } catch (e: Exception) {
            null
        }
        emit(DataState.error(errorCode ?: response.message()))
    }

    // True when the episode has a usage right whose remaining time is between 0 and 720
    private suspend fun getUsageRight(webtoonId: String, episodeNumber: String): Boolean {
        // Any exception, including a non-numeric episodeNumber or an unparsable remaining time,
        // yields false instead of failing the caller.
        return try {
            val response = webtoonService.getUsageRight(webtoonId)
            // A non-2xx status and an empty body both count as no right.
            val body = if (response.isSuccessful) response.body() else null
            if (body == null) {
                false
            } else {
                // If the list holds several rights for one episode number, associateBy keeps the
                // last one.
                val rightsByEpisode = body.data.associateBy { it.episodeNumber }
                if (rightsByEpisode.containsKey(episodeNumber.toInt())) {
                    val right = rightsByEpisode[episodeNumber.toInt()]
                    // The bounds are inclusive: 0 and 720 pass, while -1 and 721 do not.
                    val remaining = ViewUtils.parseExpireTime(right?.expireTime).toString().toInt()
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
     * Result of the first V3 load; the totals are 0 when the reply carries none.
     */
    data class V3DetailResult(
        val webtoonDetails: WebtoonDetailsSingleWebtoon,
        val recentEpisodeNumber: Int?,
        val totalEpisodePages: Int,
        val totalEpisodeElements: Long
    )

    /**
     * One loaded page of episodes, together with the totals reported for the whole list.
     */
    data class EpisodePageResult(
        val episodes: ArrayList<Episode>,
        val page: Int,
        val totalPages: Int,
        val totalElements: Long
    )
}
