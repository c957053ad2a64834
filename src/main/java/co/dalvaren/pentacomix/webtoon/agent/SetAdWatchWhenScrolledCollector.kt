package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.common.ad.AdWatch
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.webtoon.model.WufwaResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Submits an ad-watch and emits the resulting [WufwaResponse] —
 * [DataState.Success] when the request succeeded with a non-null body,
 * [DataState.Error] with the response message otherwise.
 */
internal suspend fun FlowCollector<DataState<WufwaResponse>>.setAdWatchWhenScrolledCollector(
    api: WebtoonRepository,
    adWatch: AdWatch
) {
    val response = api.webtoonService.consumeFreeTimerEpisode(adWatch)
    // A successful status with a null body is treated as an error, so Success always carries a
    // body.
    if (response.isSuccessful && response.body() != null) {
        // The null check above covers this !!.
        emit(DataState.Success(response.body()!!))
    } else {
        // Error text comes from the HTTP status message, not from the response body.
        emit(DataState.error(response.message()))
    }
}
