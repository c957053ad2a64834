/*
 * Holds the library screen's state for recent and subscribed webtoons. Each load method sets
 * Loading, then collects the repository flow in viewModelScope and maps Success or Error into
 * LibraryState on its own backing flow, which the screen reads through a public StateFlow. The
 * subscription load also updates the subscription count. Both flows stay Idle until their load
 * method is called.
 */
package co.dalvaren.pentacomix.library.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.library.agent.LibraryRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.session.SessionManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LibraryController @Inject constructor(
    private val agent: LibraryRepository,
    sessionManager: SessionManager,
) : ViewModel() {
    private val _recentWebtoonFlow: MutableStateFlow<LibraryState> = MutableStateFlow(LibraryState.Idle)
    val recentWebtoonFlow: StateFlow<LibraryState> = _recentWebtoonFlow
    private val _subscriptionWebtoonFlow: MutableStateFlow<LibraryState> = MutableStateFlow(LibraryState.Idle)
    /**
     * Re-shared through stateIn, so sharing runs while the UI collects and for 5000 ms after the
     * last collector leaves; Idle is the initial value.
     */
    val subscriptionWebtoonFlow: StateFlow<LibraryState> =
        _subscriptionWebtoonFlow.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            LibraryState.Idle,
        )
    /**
     * Evaluated once, when the controller is constructed.
     */
    val isLoggedIn = sessionManager.isLoggedIn()
    private val _subscriptionCount: MutableStateFlow<Int> = MutableStateFlow(0)
    val subscriptionCount: StateFlow<Int> = _subscriptionCount.asStateFlow()
    /**
     * Each call starts a new collection that lasts until viewModelScope is cancelled;
     * distinctUntilChanged drops a consecutive equal emission.
     */
    fun getUserRecentWebtoons() {
        _recentWebtoonFlow.value = LibraryState.Loading
        viewModelScope.launch {
            agent.getUserRecentWebtoons()
                .distinctUntilChanged()
                .collect { state ->
                    when (state) {
                        is DataState.Success -> {
                            _recentWebtoonFlow.value = LibraryState.Success(state.data)
                        }

                        is DataState.Error -> {
                            _recentWebtoonFlow.value = LibraryState.Error(state.message)
                        }
                    }
                }
        }
    }

    fun getUserSubsriptionWebtoons() {
        _subscriptionWebtoonFlow.value = LibraryState.Loading
        viewModelScope.launch {
            agent.getUserSubscription()
                .distinctUntilChanged()
                .collect { state ->
                    when (state) {
                        is DataState.Success -> {
                            _subscriptionWebtoonFlow.value = LibraryState.Success(state.data)
                            // Updated only on success: a list of 3 items sets it to 3, while an
                            // error leaves the previous count.
                            _subscriptionCount.value = state.data.size
                        }

                        is DataState.Error -> {
                            _subscriptionWebtoonFlow.value = LibraryState.Error(state.message)
                        }
                    }
                }
        }
    }
}
