/*
 * Collects rate results for a WebtoonController, writing the rate as text into its webtoonIdState
 * on success and the literal "Empty" on error.
 */
package co.dalvaren.pentacomix.webtoon.controller

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.webtoon.model.WebtoonRateResponse
import kotlinx.coroutines.flow.FlowCollector

internal class UserRateCollector(private val controller: WebtoonController) : FlowCollector<DataState<WebtoonRateResponse>> {
    override suspend fun emit(value: DataState<WebtoonRateResponse>) {
        when(value) {
            is DataState.Error -> {
                controller.webtoonIdState.value =  "Empty"
            }
            is DataState.Success -> {
                // String interpolation turns the nested rate into text, so a rate of 4.5 is stored
                // as "4.5".
                controller.webtoonIdState.value =  "${value.data.data.rate}"
            }
        }
    }
}
