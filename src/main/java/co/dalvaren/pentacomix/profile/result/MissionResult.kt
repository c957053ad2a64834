/*
 * UI states for loading missions: idle, loading, a loaded MissionResponse, or an error text.
 */
package co.dalvaren.pentacomix.profile.result

import co.dalvaren.pentacomix.profile.model.MissionResponse

sealed class MissionResult {
    object IdleState : MissionResult()
    object LoadingState : MissionResult()
    data class SuccessState(val missionResponse: MissionResponse) : MissionResult()
    data class ErrorState(val error: String) : MissionResult()
}
