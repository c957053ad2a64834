/*
 * Used in the page-by-page catch-up loop as the collector for each page request, this merges a
 * loaded episode page into the controller's shared detail state. On success it records the page
 * and total page count, appends the page's episodes and announces the new ones; errors are only
 * logged.
 */
package co.dalvaren.pentacomix.webtoon.controller

import android.util.Log
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.webtoon.agent.WebtoonRepository
import kotlinx.coroutines.flow.FlowCollector

internal class LastReadPagesCollector(
    private val controller: WebtoonController,
    private val page: Int,
) : FlowCollector<DataState<WebtoonRepository.EpisodePageResult>> {

    override suspend fun emit(value: DataState<WebtoonRepository.EpisodePageResult>) {
        when (value) {
            is DataState.Success -> {
                controller.let {
                    // currentPage changes only here on success; the catch-up loop compares it with
                    // the requested page to stop after a failed load.
                    it.currentPage = page
                    it.totalPageCount = value.data.totalPages
                    // Stored [a, b] plus page [c] give [a, b, c]; the state is replaced by a copy,
                    // not mutated in place.
                    val updatedEpisodes =
                        (it.webtoonDetailState.value.data.episodes + value.data.episodes)
                            .toMutableList()
                    val updatedWebtoons = it.webtoonDetailState.value.copy(
                        data = it.webtoonDetailState.value.data.copy(episodes = updatedEpisodes),
                    )
                    it.webtoonDetailState.value = updatedWebtoons
                    it.pageLoadEvents.emit(value.data.episodes)
                }
            }

            is DataState.Error -> {
                Log.w(
                    "PERF_EPISODE",
                    "loadPagesUpToLastRead failed: ${value.message}",
                )
            }
        }
    }
}
