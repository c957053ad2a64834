/*
 * Loads a webtoon's details and, when the user is logged in, its per-episode usage rights in
 * parallel on the IO dispatcher, then reshapes the details in place before emitting them. Episodes
 * are sorted by number and their upload times reformatted, expiry times come from matching usage
 * rights, and thumbnail, page-image and webtoon-image paths get the response's file URL prefix. A
 * failed or empty details response emits an error with the response message, and any thrown
 * exception becomes an error state through catch.
 */
package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.Image
import co.dalvaren.pentacomix.common.model.webtoon.Episode
import co.dalvaren.pentacomix.transaction.model.UsageRight
import co.dalvaren.pentacomix.webtoon.model.WebtoonDetailsSingleWebtoon
import app.dateutil.DateUtils.formatIsoDate
import co.dalvaren.pentacomix.common.model.toErrorState
import app.binding.ViewUtils
import java.lang.System.currentTimeMillis
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

fun WebtoonRepository.getWebtoonEpisodes(webtoonId: String): Flow<DataState<WebtoonDetailsSingleWebtoon?>> =
    flow {
        coroutineScope {
            // timing checkpoints; the measured values are not used
            currentTimeMillis()
            // Both requests start before either is awaited, so they run at the same time, and
            // awaiting the details first does not hold back the rights request.
            val webtoonDeferred = async(Dispatchers.IO) {
                webtoonService.getWebtoonDetails(webtoonId)
            }
            // usage rights are only fetched while the transaction service is active
            val usageRightDeferred = transactionService.takeIf { it.isLoggedIn() }?.let {
                async(Dispatchers.IO) {
                    webtoonService.getUsageRights(webtoonId)
                }
            }
            val webtoonResponse = webtoonDeferred.await()
            currentTimeMillis()
            // This is null when the user is not logged in, which leaves usageRights null so no
            // episode gets an expiry time.
            val usageRightResponse = usageRightDeferred?.await()
            currentTimeMillis()
            if (webtoonResponse.isSuccessful && (webtoonResponse.body() != null)) {
                withContext(Dispatchers.Default) {
                    val webtoon = webtoonResponse.body()!!
                    val episodes = webtoon.data.episodes
                    // The cast requires the list to be mutable, and the sort works in place on the
                    // response body, so the emitted result keeps the new order.
                    if (episodes.size > 1) {
                        (episodes as MutableList<Episode>).sortWith(compareBy { it.episodeNumber })
                    }
                    // A failed rights response is dropped here rather than failing the flow, and
                    // if two rights share an episode number, associateBy keeps the last one.
                    val usageRights = usageRightResponse
                        ?.takeIf { it.isSuccessful }
                        ?.body()
                        ?.data
                        ?.associateBy(UsageRight::episodeNumber)
                    val fileUrlPrefix = webtoon.fileUrlPrefix
                    webtoon.data.episodes.forEach { episode ->
                        episode.uploadTime?.takeIf(CharSequence::isNotEmpty)?.let { uploadTime ->
                            episode.uploadTime = formatIsoDate(uploadTime.toString())
                        }
                        usageRights?.takeIf { it.containsKey(episode.episodeNumber) }?.let {
                            it[episode.episodeNumber].let {
                                episode.expireTime = ViewUtils.parseExpireTime(it?.expireTime).toString()
                            }
                        }
                        // Prefixing changes the body objects in place, so prefix "p/" with "a.png"
                        // becomes "p/a.png", and doing it a second time would add the prefix
                        // twice.
                        episode.thumbnailFile = fileUrlPrefix + episode.thumbnailFile
                        episode.pageImageFiles
                            ?.forEach { image ->
                                image.imageFile = fileUrlPrefix + image.imageFile
                            }
                    }
                    val images = webtoon.data.images
                    if (images.size > 1) {
                        (images as MutableList<Image>).sortWith(ImageNumberComparator())
                    }
                    images.forEach { image ->
                        image.imageFile = fileUrlPrefix + image.imageFile
                    }
                }
                currentTimeMillis()
                webtoonResponse.body()!!.data.episodes.size
                // This emits the same body object that was changed inside withContext.
                emit(
                    DataState.success(webtoonResponse.body()!!)
                )
            } else {
                emit(
                    DataState.error(
                        message = webtoonResponse.message()
                    )
                )
            }
        }
    }
    .catch { emit(it.toErrorState(DataState)) }
