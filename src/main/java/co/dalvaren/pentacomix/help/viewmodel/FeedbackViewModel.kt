/*
 * Holds a cached FAQ paging stream and the feedback submission state. The UI observes state, which
 * moves to loading on each submit and then to success or error as the repository's flow reports.
 */
package co.dalvaren.pentacomix.help.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.help.agent.FeedbackRepository
import co.dalvaren.pentacomix.help.model.FeedbackAddRequest
import co.dalvaren.pentacomix.help.util.FaqPagingSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FeedbackViewModel (
    private val repository: FeedbackRepository
) : ViewModel() {

    /**
     * The first load fetches 60 items, three pages of 20. cachedIn keeps loaded pages for the life
     * of viewModelScope, so new collectors reuse them instead of reloading.
     */
    val pagingData = Pager(
        PagingConfig(
            pageSize = 20, // リクエストあたりのアイテム数
            prefetchDistance = 2, // 次のページを読み込み始める残りのアイテム数
            initialLoadSize = 60
        ),
        pagingSourceFactory = { FaqPagingSource(repository.apiAgent) }
    ).flow.cachedIn(viewModelScope)

    private val mutableState = MutableStateFlow<FeedbackState>(FeedbackState.IdleState)

    val state: StateFlow<FeedbackState> = mutableState

    fun setAddFeedback(addRequest: FeedbackAddRequest) {
        // Loading is set synchronously, before the coroutine starts, so observers see it at once.
        mutableState.value = FeedbackState.LoadingState
        viewModelScope.launch {
            repository.setAddFeedback(addRequest).collect { value ->
                when (value) {
                    is DataState.Success -> mutableState.value =
                        FeedbackState.SuccessState(value.data)
                    is DataState.Error -> mutableState.value =
                        FeedbackState.ErrorState(value.message)
                }

            }
        }
    }


}
