/*
 * Wraps the event detail stream from a new EventRepository so that any exception thrown upstream
 * reaches the collector as a DataState.Error instead of propagating.
 */
package co.dalvaren.pentacomix.event.agent

import app.network.PentacomixApi
import co.dalvaren.pentacomix.common.model.DataState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class EventAgent(
    val repository: PentacomixApi,
) {
    fun getEventDetails(eventId: String) = flow {
        emitAll(EventRepository(repository).getEventDetails(eventId))
    }.catch { e ->
        e.message?.let {
            emit(DataState.Error(it))
        } ?: run {
            emit(DataState.Error("Unknown error"))
        }
    }
}
