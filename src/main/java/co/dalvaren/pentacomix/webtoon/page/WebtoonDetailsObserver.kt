/*
 * Accepts every webtoon detail emission and discards it, so collecting with it consumes the flow
 * with no visible effect.
 */
package co.dalvaren.pentacomix.webtoon.page

import co.dalvaren.pentacomix.webtoon.model.WebtoonDetailsSingleWebtoon
import kotlinx.coroutines.flow.FlowCollector

object WebtoonDetailsObserver : FlowCollector<WebtoonDetailsSingleWebtoon> {

    override suspend fun emit(webtoon: WebtoonDetailsSingleWebtoon) {
        // Detail updates are ignored here
    }
}
