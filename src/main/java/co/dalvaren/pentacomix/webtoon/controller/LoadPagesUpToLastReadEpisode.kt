package co.dalvaren.pentacomix.webtoon.controller

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal suspend fun WebtoonController.loadPagesUpToLastReadEpisode(episodeId: Int) {
    val targetIndex = findEpisodeIndex(episodeId)
    // A negative index means the episode was not found, so nothing is emitted.
    if (targetIndex >= 0) {
        episodeViewEvents.emit(targetIndex)
    }
}

/**
 * Loads the following episode pages one at a time while the current page is below
 * [lastReadIndex] and a further page exists, then emits the index of [episodeNo]
 * when it is found.
 *
 * Exceptions are logged, and the loading flag is cleared when done.
 */
internal suspend fun WebtoonController.loadPagesUpToLastReadEpisode(webtoonId: String, lastReadIndex: Int, episodeNo: Int) {
    isLoadingMore = true
    try {
        // The collector advances currentPage on each loaded page; a page that fails to load ends
        // the loop.
        while (currentPage < lastReadIndex && currentPage + 1 < totalPageCount) {
            val nextIndex = currentPage + 1
            webtoonRepository.loadEpisodePage(webtoonId, nextIndex)
                .flowOn(Dispatchers.IO)
                .collect(LastReadPagesCollector(this, nextIndex))
            if (currentPage != nextIndex) break
        }
        // This runs even when no page was loaded. A negative index means the episode was not
        // found, and nothing is emitted.
        val index = findEpisodeIndex(episodeNo)
        if (index >= 0) episodeViewEvents.emit(index)
    } catch (e: Exception) {
        Log.w("PERF_EPISODE", "loadPagesUpToLastRead exception: ${e.message}")
    } finally {
        // The flag is cleared on success and on any caught exception.
        isLoadingMore = false
    }
}
