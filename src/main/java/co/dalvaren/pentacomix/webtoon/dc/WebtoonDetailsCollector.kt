/*
 * Mirrors each webtoon-details state into the controller's webtoonDetailsState. Success data is
 * wrapped in WebtoonDetailsResult.Success and an error's message in WebtoonDetailsResult.Error, so
 * that state holds either the loaded details or the failure text.
 */
package co.dalvaren.pentacomix.webtoon.dc

import co.dalvaren.pentacomix.webtoon.controller.WebtoonController
import co.dalvaren.pentacomix.webtoon.controller.WebtoonDetailsResult

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.webtoon.model.WebtoonDetailsSingleWebtoon
import kotlinx.coroutines.flow.FlowCollector

class WebtoonDetailsCollector(private val controller: WebtoonController) :
    FlowCollector<DataState<WebtoonDetailsSingleWebtoon>> {
    override suspend fun emit(value: DataState<WebtoonDetailsSingleWebtoon>) {
        when (value) {
            is DataState.Success ->
                controller.webtoonDetailsState.value = WebtoonDetailsResult.Success(value.data)

            is DataState.Error ->
                controller.webtoonDetailsState.value = WebtoonDetailsResult.Error(value.message)
        }
    }
}
