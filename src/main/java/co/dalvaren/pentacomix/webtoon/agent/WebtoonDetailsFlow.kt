/*
 * Fetches one webtoon's details, completes each image path with fileUrlPrefix, and emits success;
 * an HTTP failure or a missing body emits error with the response message.
 */
package co.dalvaren.pentacomix.webtoon.agent

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.webtoon.model.WebtoonDetailsSingleWebtoon
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DataState<WebtoonDetailsSingleWebtoon>>.webtoonDetailsFlow(
    repository: WebtoonRepository,
    webtoonId: String
) {
    val webtoonDetailsResponse = repository.webtoonService.getWebtoonDetails(webtoonId)
    val webtoonDetails = webtoonDetailsResponse.body()
    if (webtoonDetailsResponse.isSuccessful && webtoonDetails != null) {

        // Changes the body in place with no separator added: prefix "files/" and file "a.jpg"
        // become "files/a.jpg".
        webtoonDetails.data.images.forEach { img ->
            img.imageFile = webtoonDetails.fileUrlPrefix + img.imageFile
        }

        emit(DataState.success(webtoonDetails))
    } else {
        emit(DataState.error(webtoonDetailsResponse.message()))
    }

}
