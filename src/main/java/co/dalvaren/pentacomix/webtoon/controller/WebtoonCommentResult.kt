package co.dalvaren.pentacomix.webtoon.controller

import co.dalvaren.pentacomix.webtoon.model.CommentResponse

/*******
 *  WebtoonCommentResult model state
 *  This is to track the episode comment response
 */
sealed class WebtoonCommentResult {
    /**
     * Captures data based on a successful result
     * @property commentResponse CommentResponse
     */
    data class Success (val commentResponse: CommentResponse) : WebtoonCommentResult()

    /**
     * Captures data based on an error result
     * @property error String error message
     */
    data class Error (val error: String) : WebtoonCommentResult()

    /**
     * For initial and unimplemented states
     */
    object Loading: WebtoonCommentResult()

    /**
     * For empty response
     */
    object Empty: WebtoonCommentResult()
}
