/*
 * Immutable bundle of the five strings sent for one feedback submission.
 */
package co.dalvaren.pentacomix.help.model

data class FeedbackAddRequest(
    val userNickname: String,
    val userEmail: String,
    val feedbackType: String,
    val feedbackStatus: String,
    val content: String
)
