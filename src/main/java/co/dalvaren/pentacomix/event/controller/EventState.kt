/*
 * Detail screen states: Idle before any request, Loading while fetching, then Error or Success.
 */
package co.dalvaren.pentacomix.event.controller

import co.dalvaren.pentacomix.event.model.EventResponse

sealed class EventState {
    object Idle : EventState()
    object Loading : EventState()
    data class Error(val error: String) : EventState()
    data class Success(val eventResponse: EventResponse) : EventState()
}
