/*
 * Fetches a webtoon's rating and emits Success with the body on an HTTP success, or Error with the
 * body's resultMessage otherwise.
 */
package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.webtoon.model.WebtoonRateResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DataState<WebtoonRateResponse>>.userWebtoonRateFlow(
    repository: WebtoonRepository,
    webtoonId: String
) {
    val response = repository.webtoonService.getWebtoonRate(webtoonId)
    val body = response.body()

    if (response.isSuccessful) {
        // A null body emits nothing here, as in the failure branch, so the flow may complete with
        // no value.
        if (body != null)
            emit(DataState.Success(body))
    } else {
        if (body != null)
            emit(DataState.Error(message = body.resultMessage))
    }

}
