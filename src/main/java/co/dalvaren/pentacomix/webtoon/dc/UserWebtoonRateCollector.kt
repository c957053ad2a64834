/*
 * Writes the user's rate for a webtoon into the controller's webtoonIdState as text.
 */
package co.dalvaren.pentacomix.webtoon.dc

import co.dalvaren.pentacomix.webtoon.controller.WebtoonController

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.webtoon.model.WebtoonRateResponse
import kotlinx.coroutines.flow.FlowCollector

class UserWebtoonRateCollector(private val controller: WebtoonController) :
    FlowCollector<DataState<WebtoonRateResponse>> {
    override suspend fun emit(value: DataState<WebtoonRateResponse>) {
        // After each emission webtoonIdState holds either the rate's string form or the literal
        // "Empty" on error, never a cleared value.
        when (value) {
            is DataState.Error ->
                controller.webtoonIdState.value = "Empty"

            is DataState.Success ->
                controller.webtoonIdState.value = value.data.data.rate.toString()
        }
    }
}
