/*
 * Maps repository results into NoticeState values exposed as a read-only StateFlow; each
 * getNoticeList call sets Loading, then collects the repository flow in viewModelScope and
 * publishes Success or Error.
 */
package co.dalvaren.pentacomix.notice.dc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.notice.agent.NoticeRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class NoticeViewModel(
    private val repository: NoticeRepository
) : ViewModel() {

    private val _state = MutableStateFlow<NoticeState>(NoticeState.Idle)
    val state: StateFlow<NoticeState> = _state

    fun getNoticeList(page: Int, pageSize: Int) {
        // Set before launching, so observers see Loading even before the coroutine starts.
        _state.value = NoticeState.Loading

        // Earlier calls are not cancelled, so whichever result arrives last becomes the state.
        viewModelScope.launch {
            repository.getNoticeList(page, pageSize).collect { result ->
                when (result) {
                    is DataState.Success -> {
                        _state.value = NoticeState.Success(result.data)
                    }

                    is DataState.Error -> {
                        _state.value = NoticeState.Error(result.message)
                    }
                }
            }
        }
    }
}
