/*
 * Loads webtoon details from the V3 episodes endpoint and calls the V1 loader whenever V3 did not
 * set its success flag.
 */
package co.dalvaren.pentacomix.webtoon.dc

import co.dalvaren.pentacomix.webtoon.controller.WebtoonController

import android.util.Log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun WebtoonController.getWebtoon(
    webtoonId: String,
    startTotalMs: Long
) {
    val v3Succeeded = Ref.BooleanRef()
    try {
        // flowOn runs the upstream request on the IO dispatcher, and WebtoonCollector sets the
        // flag only after writing all state.
        webtoonRepository.getWebtoonEpisodesV3(webtoonId)
            .flowOn(Dispatchers.IO)
            .collect(WebtoonCollector(
                startTotalMs, this@getWebtoon,
                v3Succeeded
            ))
    } catch (e: Exception) {
        // An exception, an error state or a flow that ends without emitting all leave the flag
        // false and lead to V1.
        Log.w("PERF_EPISODE", "  DC V3 exception: ${e.message}, falling back to V1")
    }
    // Fall back to the V1 endpoint when V3 delivered no data
    if (!v3Succeeded.element) getWebtoonV1(webtoonId, startTotalMs)
}
