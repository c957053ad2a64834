/*
 * Applies a successful V3 details result to the controller's detail, UI, paging and recent-episode
 * state, then reports success through a shared flag. getWebtoon reads that flag after collection
 * to decide whether to call the V1 loader.
 */
package co.dalvaren.pentacomix.webtoon.dc

import co.dalvaren.pentacomix.webtoon.controller.WebtoonController
import co.dalvaren.pentacomix.webtoon.controller.WebtoonDetailsResult

import android.util.Log
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.webtoon.agent.WebtoonRepository
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class WebtoonCollector(
    private val startTotalMs: Long,
    private val controller: WebtoonController,
    private val v3Succeeded: Ref.BooleanRef
) : FlowCollector<DataState<WebtoonRepository.V3DetailResult>> {
    override suspend fun emit(value: DataState<WebtoonRepository.V3DetailResult>) {
        when (value) {
            is DataState.Success -> {
                val result = value.data
                val webtoon = result.webtoonDetails
                val recentEpisodeNumber = result.recentEpisodeNumber

                System.currentTimeMillis()
                webtoon.data.episodes.size
                controller.webtoonDetailState.value = webtoon

                val isHorizontal = webtoon.data.isHorizontal

                controller.savedStateHandle["saved_is_horizontal"] = isHorizontal

                // Paging restarts at page 0, with the page count and element count taken from the
                // V3 result.
                controller.currentPage = 0
                controller.totalPageCount = result.totalEpisodePages
                controller.timestamp = result.totalEpisodeElements

                controller.webtoonUiState.value = WebtoonDetailsResult.Success(webtoon)
                controller.webtoonDetailsState.value = WebtoonDetailsResult.Success(webtoon)

                // A missing or non-positive recent episode leaves any earlier recent-episode state
                // untouched.
                if (recentEpisodeNumber != null && recentEpisodeNumber >= 1) {
                    controller.userRecentEpisodeState.value =
                        recentEpisodeNumber.toString()
                }

                // Set last, so if any write above throws, the flag stays false and the caller
                // falls back to V1.
                v3Succeeded.element = true
            }

            is DataState.Error -> {
                // Only logs; the flag stays false, so the caller runs V1.
                Log.w("PERF_EPISODE", "  DC V3 failed: ${value.message}, falling back to V1")
            }
        }
    }
}
