package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.webtoon.model.ViewedUserWebton
import kotlinx.coroutines.flow.FlowCollector

/**
 * Records a webtoon view and emits a boolean success flag.
 *
 * `true` means the backend returned `resultCode == "SUCCESS"`; `false` covers a
 * failed or empty response and a non-success `resultCode`.
 */
internal suspend fun FlowCollector<Boolean>.setWebtoonViewCollector(
    api: WebtoonRepository,
    deviceId: String?,
    webtoonId: String,
    episodeNumber: String,
    imageNumber: String,
    viewRatio: Double
) {
    val response = api.webtoonService.recordViewedWebtoon(
        ViewedUserWebton(
            episodeNumber = episodeNumber,
            imageNumber = imageNumber,
            webtoonId = webtoonId,
            deviceId = deviceId,
            progress = viewRatio
        )
    )
    // A failed status and a missing body both emit false, so exactly one value is emitted per
    // call.
    if (response.isSuccessful && response.body() != null) {
        val result = response.body()!!
        // With the literal first, a missing or null resultCode compares false instead of throwing.
        emit("SUCCESS" == result["resultCode"])
    } else {
        emit(false)
    }
}
