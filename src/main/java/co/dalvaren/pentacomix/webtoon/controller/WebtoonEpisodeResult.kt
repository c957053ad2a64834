package co.dalvaren.pentacomix.webtoon.controller

import co.dalvaren.pentacomix.webtoon.model.EpisodeResponse

/*******
 *  WebtoonEpisodeResult model state
 *  This is to track the episode response
 */
sealed class WebtoonEpisodeResult {
    /**
     * Captures data based on a successful result
     * @property episode EpisodeResponse
     */
    data class Success (val episode: EpisodeResponse) : WebtoonEpisodeResult()

    /**
     * Captures data based on an error result
     * @property error String error message
     */
    data class Error (val error: String) : WebtoonEpisodeResult()

    /**
     * For initial and unimplemented states
     */
    object Loading: WebtoonEpisodeResult()

    /**
     * For empty response
     */
    object Empty: WebtoonEpisodeResult()
}
