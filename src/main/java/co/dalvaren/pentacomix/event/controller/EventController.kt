/*
 * Gives the UI two independent sources of event data: a paged event list and a single-event detail
 * state. The list is cached in the view model scope, so it survives configuration changes. The
 * detail state starts as Idle. Each getEventDetails call moves it to Loading and then launches a
 * coroutine that overwrites it with Error or Success for every item the agent's flow emits.
 */
package co.dalvaren.pentacomix.event.controller

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.session.SessionManager
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.event.agent.EventAgent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EventController(
    private val agent: EventAgent,
    val sessionManager: SessionManager,
) : ViewModel() {
    /**
     * Each refresh builds a new EventPagingSource on the agent's API. Paging asks for more once
     * the view comes within 30 items of the loaded edge.
     */
    val events = Pager(
        config = PagingConfig(
            pageSize = 10,
            prefetchDistance = 30,
            initialLoadSize = 60,
        ),
        pagingSourceFactory = { EventPagingSource(agent.repository) }
    ).flow.cachedIn(viewModelScope)

    private val mutableState = MutableStateFlow<EventState>(EventState.Idle)
    val state = mutableState.asStateFlow()

    fun getEventDetails(eventId: String) {
        // Loading is set synchronously, before the coroutine starts, so observers see it even if
        // the flow emits at once.
        mutableState.value = EventState.Loading

        viewModelScope.launch {
            agent.getEventDetails(eventId).collect { state ->
                when (state) {
                    is DataState.Error -> {
                        mutableState.value = EventState.Error(state.message)
                    }

                    is DataState.Success -> {
                        mutableState.value = EventState.Success(state.data)
                    }
                }
            }
        }

    }
}
