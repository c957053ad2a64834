package co.dalvaren.pentacomix.webtoon.controller

import co.dalvaren.pentacomix.webtoon.model.WebtoonDetailsSingleWebtoon

/*******
 *  WebtoonDetailsResult model state
 *  This is to track the webtoon details response
 */
sealed class WebtoonDetailsResult {
    /**
     * Captures data based on a successful result
     * @property webtoonDetails WebtoonDetailsSingleWebtoon
     */
    data class Success (val webtoonDetails: WebtoonDetailsSingleWebtoon) : WebtoonDetailsResult()

    /**
     * Captures data based on an error result
     * @property error String error message
     */
    data class Error (val error: String) : WebtoonDetailsResult()

    /**
     * For initial and unimplemented states
     */
    object Loading: WebtoonDetailsResult()

    /**
     * For empty response
     */
    object Empty: WebtoonDetailsResult()
}
