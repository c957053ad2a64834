package co.dalvaren.pentacomix.webtoon.controller

internal suspend fun WebtoonController.loadPagesUpToLastReadEpisode(episodeId: Int) {
    val targetIndex = findEpisodeIndex(episodeId)
    // A negative index means the episode was not found, so nothing is emitted.
    if (targetIndex >= 0) {
        episodeViewEvents.emit(targetIndex)
    }
}
