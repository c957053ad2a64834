package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.webtoon.model.WebtoonRateRequest
import co.dalvaren.pentacomix.webtoon.model.WebtoonRateResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Submits a user rating for a webtoon and emits the backend response as a [DataState].
 *
 * Nothing is emitted when a successful response has a null body.
 */
internal suspend fun FlowCollector<DataState<WebtoonRateResponse>>.setUserWebtoonRateCollector(
    api: WebtoonRepository,
    request: WebtoonRateRequest
) {
    val response = api.webtoonService.rateWebtoon(request)
    val body = response.body()
    // A null body on a successful response emits nothing, so a collector may finish with no value.
    if (response.isSuccessful) {
        if (body != null) emit(DataState.Success(body))
    } else {
        // Failure text is read from the body's resultMessage, or from the HTTP status message when there is no body.
        emit(DataState.Error(body?.resultMessage ?: response.message()))
    }
}
