package co.dalvaren.pentacomix.webtoon.controller

/**
 * Set Webtoon Episode History View
 * This is to create an episode view. This is to track user recent episode viewed
 * When the user is not logged in, [userId] is sent; otherwise null is sent in its place
 * @param webtoonId String webtoonId
 * @param episodeNo String episodeNo
 * @param episodeId String episodeId
 * @param watchedRatio Double watched ratio of the episode
 * @param userId String userId
 */
internal suspend fun WebtoonController.setWebtoonEpisodeView(webtoonId: String, episodeNo: String, episodeId: String, watchedRatio: Double, userId: String) {
    // userId is sent only for guests. Logged-in calls pass null in its place.
    if(!sessionManager.isLoggedIn()) {
        // Guests and logged-in users get different collector classes, but both write the result to
        // isTransactionState.
        webtoonRepository.setWebtoonView(userId, webtoonId, episodeNo, episodeId, watchedRatio)
            .collect(EpisodeViewStateCollector(this))
    } else {
        webtoonRepository.setWebtoonView(null,webtoonId, episodeNo, episodeId, watchedRatio)
            .collect(EpisodeViewCollector(this))
    }
}
