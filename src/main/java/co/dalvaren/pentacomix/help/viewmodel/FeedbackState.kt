/*
 * Feedback submission states: idle, loading while in flight, then success with the response or
 * error with a message.
 */
package co.dalvaren.pentacomix.help.viewmodel

import co.dalvaren.pentacomix.help.model.FeedbackAddResponse

sealed class FeedbackState {
    object IdleState : FeedbackState()
    object LoadingState : FeedbackState()
    data class SuccessState(val data: FeedbackAddResponse) : FeedbackState()
    data class ErrorState(val message: String) : FeedbackState()
}
