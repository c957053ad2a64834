/*
 * UI states for calls that return only a message string or an error text.
 */
package co.dalvaren.pentacomix.profile.result

sealed class ResultState {
    object IdleState : ResultState()
    object LoadingState : ResultState()
    data class SuccessState(val resultMessage: String) : ResultState()
    data class ErrorState(val error: String) : ResultState()
}
