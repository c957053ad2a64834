/*
 * Loads one further episode page on the IO dispatcher and merges it into the controller's detail
 * state the same way the catch-up collector does: it records the page and total, appends the
 * episodes and emits the new ones. Errors and exceptions are only logged.
 */
package co.dalvaren.pentacomix.webtoon.controller

import android.util.Log
import co.dalvaren.pentacomix.common.model.DataState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal suspend fun WebtoonController.loadMoreEpisodes(
    webtoonId: String,
    page: Int,
) {
    try {
        webtoonRepository.loadEpisodePage(webtoonId, page)
            .flowOn(Dispatchers.IO)
            .collect { result ->
                when (result) {
                    is DataState.Success -> {
                        currentPage = page
                        totalPageCount = result.data.totalPages
                        // Example: 20 stored episodes plus a 10-episode page give 30 stored, while
                        // pageLoadEvents receives only those 10.
                        val updatedEpisodes = (webtoonDetailState.value.data.episodes +
                                result.data.episodes).toMutableList()
                        val updatedWebtoons = webtoonDetailState.value.copy(
                            data = webtoonDetailState.value.data.copy(episodes = updatedEpisodes),
                        )
                        webtoonDetailState.value = updatedWebtoons
                        pageLoadEvents.emit(result.data.episodes)
                    }

                    is DataState.Error -> {
                        Log.w("PERF_EPISODE", "loadMoreEpisodes failed: ${result.message}")
                    }
                }
            }
    } catch (e: Exception) {
        Log.w("PERF_EPISODE", "loadMoreEpisodes exception: ${e.message}")
    } finally {
        // Reset whether collection succeeded, reported an error or threw.
        isLoadingMore = false
    }
}
