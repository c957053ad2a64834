/*
 * Stores emitted webtoon-details states in a shared reference, so the collecting code can read the
 * outcome once collection ends.
 */
package co.dalvaren.pentacomix.webtoon.dc

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.webtoon.model.WebtoonDetailsSingleWebtoon
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class EpisodesDeferredCollector(private val result: Ref.ObjectRef<DataState<WebtoonDetailsSingleWebtoon>>) :
    FlowCollector<DataState<WebtoonDetailsSingleWebtoon>> {
    override suspend fun emit(value: DataState<WebtoonDetailsSingleWebtoon>) {
        // Each emission overwrites the one before, so only the last survives.
        result.element = value
    }
}
