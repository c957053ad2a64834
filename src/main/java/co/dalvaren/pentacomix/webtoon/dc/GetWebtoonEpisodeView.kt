/*
 * Fetches one episode's view history for a logged-in user and hands each state to
 * WebtoonEpisodeViewCollector.
 */
package co.dalvaren.pentacomix.webtoon.dc

import co.dalvaren.pentacomix.webtoon.controller.WebtoonController

suspend fun WebtoonController.getWebtoonEpisodeView(
    webtoonId: String,
    episodeNo: String,
) {
    // Logged-out users get no request and no state change.
    if (sessionManager.isLoggedIn().not()) {
        return
    }
    webtoonRepository.getWebtoonView(webtoonId, episodeNo)
        .collect(
            WebtoonEpisodeViewCollector(
                this
            )
        )
}
