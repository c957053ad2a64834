package co.dalvaren.pentacomix.webtoon.controller

import co.dalvaren.pentacomix.webtoon.model.EpisodeViewHistoryResponse

/*******
 * Episode History State
 * This is to track the user recent episode viewed
 */
sealed class WebtoonEpisodeHistoryResult {
    /**
     * Captures data based on a successful result
     * @property viewedUserWebton EpisodeViewHistoryResponse
     */
    data class Success (val viewedUserWebton: EpisodeViewHistoryResponse) : WebtoonEpisodeHistoryResult()

    /**
     * Captures data based on an error result
     * @property error String error message
     */
    data class Error (val error: String) : WebtoonEpisodeHistoryResult()

    /**
     * For empty response
     */
    object Empty: WebtoonEpisodeHistoryResult()
}
