package co.dalvaren.pentacomix.webtoon.controller

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.SessionManager
import co.dalvaren.pentacomix.common.ad.AdWatch
import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.webtoon.Episode
import co.dalvaren.pentacomix.library.agent.LibraryRepository
import co.dalvaren.pentacomix.transaction.agent.TransactionRepository
import co.dalvaren.pentacomix.transaction.model.AddTransaction
import co.dalvaren.pentacomix.webtoon.agent.WebtoonRepository
import co.dalvaren.pentacomix.webtoon.model.CurrentEpisode
import co.dalvaren.pentacomix.webtoon.model.LibraryWebtoonAddRequest
import co.dalvaren.pentacomix.webtoon.model.Penta
import co.dalvaren.pentacomix.webtoon.model.WebtoonDetailsSingleWebtoon
import co.dalvaren.pentacomix.webtoon.model.WebtoonRateRequest
import co.dalvaren.pentacomix.webtoon.model.WufwaData
import co.dalvaren.pentacomix.webtoon.model.WufwaResponse
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * View model holding the webtoon, episode, comment, library and transaction state.
 */
class WebtoonController(
    private val webtoonRepository: WebtoonRepository,
    private val libraryAgent: LibraryRepository,
    private val transactionAgent: TransactionRepository,
    private val sessionManager: SessionManager,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel(

) {
    // ============================================================================
    // State Management
    // ============================================================================

    // Main webtoon state
    private val _webtoonUiState = MutableStateFlow<WebtoonDetailsResult>(WebtoonDetailsResult.Empty)
    /**
     * Upstream collection stays active for 5 seconds after the last subscriber leaves, so a brief
     * configuration change does not restart it; collectors see Empty until the first value
     * arrives.
     */
    val webtoonUiState: StateFlow<WebtoonDetailsResult> =
        _webtoonUiState.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = WebtoonDetailsResult.Empty
        )
    val isReady = MutableStateFlow(false)


    // Represent ui state here

    private val _webtoonDetailsState = MutableStateFlow<WebtoonDetailsResult>(WebtoonDetailsResult.Empty)
    val webtoonDetailsState: StateFlow<WebtoonDetailsResult> = _webtoonDetailsState

    private val _selectedEpisodeState = MutableStateFlow<CurrentEpisode>(CurrentEpisode())

    private val _commentsState = MutableStateFlow<WebtoonCommentResult>(WebtoonCommentResult.Empty)
    val commentsState: StateFlow<WebtoonCommentResult> = _commentsState

    /**
     * Restores the episode after process recreation from the keys that setCurrentEpisode writes;
     * the key names must match on both sides. A missing key becomes an empty string.
     */
    private val _currentEpisodeState = MutableStateFlow<CurrentEpisode>(CurrentEpisode(
        episodeId =  savedStateHandle["saved_episode_id"] ?: "",
        webtoonId =  savedStateHandle["saved_webtoon_id"] ?: "",
        episodeNumber =  savedStateHandle["saved_episode_number"] ?: "",
    ))
    val currentEpisodeState = _currentEpisodeState.asStateFlow()

    private val _episodeDetailsState = MutableStateFlow<WebtoonEpisodeResult>(WebtoonEpisodeResult.Empty)
    val episodeDetailsState: StateFlow<WebtoonEpisodeResult> = _episodeDetailsState

    private val _webtoonDetailState = MutableStateFlow(WebtoonDetailsSingleWebtoon())
    val webtoonDetailState: StateFlow<WebtoonDetailsSingleWebtoon> = _webtoonDetailState

    private val _isLibraryWebtoonState = MutableStateFlow(false)
    val isLibraryWebtoonState = _isLibraryWebtoonState.asStateFlow()

    private val _webtoonIdState = MutableStateFlow("")
    val webtoonIdState = _webtoonIdState.asStateFlow()

    private val _commentTargetState = MutableStateFlow("")
    val commentTargetState = _commentTargetState.asStateFlow()

    /**
     * Zero balance is shown until getPentaBalance delivers the real one.
     */
    private val _pentaBalanceState = MutableStateFlow(Penta("0", "0"))
    val pentaBalanceState = _pentaBalanceState.asStateFlow()

    private val _libraryActionState = MutableStateFlow<Boolean>(false)
    val libararyActionState = _libraryActionState.asStateFlow()

    private val _ratedState = MutableStateFlow(false)
    val ratedState = _ratedState.asStateFlow()

    private val _adWatchState = MutableStateFlow(false)


    /**
     * No replay: an event emitted while nothing is collecting is dropped.
     */
    private val _adWatchEvent = MutableSharedFlow<AdWatch>()
    val adWatchEvent: SharedFlow<AdWatch> = _adWatchEvent.asSharedFlow()

    private val _isTransaction = MutableStateFlow(false)


    private val _userLikedState = MutableStateFlow<WebtoonEpisodeHistoryResult>(WebtoonEpisodeHistoryResult.Empty)
    val userLikedState = _userLikedState.asStateFlow()

    /**
     * An empty default response keeps watchState.value.data non-null, so the watched checks return
     * false until real data arrives.
     */
    private val _watchedState = MutableStateFlow<WufwaResponse>(
        WufwaResponse(
            data = WufwaData(),
            message = "",
            stack = "",
            status= "",

            type = ""
        )
    )
    val watchState = _watchedState.asStateFlow()

    private val _transactionState = MutableStateFlow<WebtoonTransactionResult>(WebtoonTransactionResult.Empty)
    val transactionState = _transactionState.asStateFlow()

    private val _episodeNumberState = MutableStateFlow<String>("")
    val episodeNumberState = _episodeNumberState.asStateFlow()


    /**
     * No replay: page-load events emitted with no collector are lost.
     */
    private val _pageLoadEvent = MutableSharedFlow<Int>()

    val pageLoadEvent = _pageLoadEvent.asSharedFlow()


    /**
     * No replay: episode-view events emitted with no collector are lost.
     */
    private val _episodeViewEvent = MutableSharedFlow<Int>()

    val episodeViewEvent = _episodeViewEvent.asSharedFlow()

    // Data
    private var currentPage = 0
    private var isLoadingMore = false
    private var totalPageCount = 1
    private var isBusy = false
    private var timestamp = 0L



    /**
     * Loading is set synchronously, before the coroutine starts, so the UI never shows stale data
     * from a previous webtoon.
     */
    fun getWebtoon(webtoonId: String) {
        _webtoonUiState.value = WebtoonDetailsResult.Loading

        val now = System.currentTimeMillis()

        viewModelScope.launch {
            getWebtoonV1(webtoonId, now)
        }
    }


    /**
     * Episodes and view history load concurrently. View history is requested only when logged in,
     * and a missing result is treated as an empty list.
     */
    private suspend fun getWebtoonV1(webtoonId: String, timestamp:Long) {
        val episodesDeferred = viewModelScope.async {
            loadEpisodes(webtoonId)
        }

        // Optionally fetch view history if logged in


        val viewHistoryDeferred =
            if (sessionManager.isLoggedIn()) {
                viewModelScope.async {
                    loadViewHistory(webtoonId)
                }
            } else null

        // Await episodes first, then the view history
        val episodesResult = episodesDeferred.await()


            val currentTime = System.currentTimeMillis()

            // View history is awaited only after episodes, so its result is always merged into an
            // already loaded episode list.
            val viewHistoryResult = viewHistoryDeferred?.await()
            finishFetch(episodesResult, viewHistoryResult ?: listOf())



    }

    /**
     * A null episodes result is reported as a generic error rather than ignored, so the UI never
     * stays in Loading.
     */
    private fun finishFetch(episodesResult: DataState<WebtoonDetailsSingleWebtoon>?, viewHistoryResult: List<Episode>) {
        when (episodesResult){
            is DataState.Success -> {
                // Watched flags are set on the episode objects in place, before the data is
                // published, so the first Success already carries them.
                if (viewHistoryResult.isNotEmpty()) {
                    // Index the view history by episode id to mark watched episodes
                    val viewHistoryMap = viewHistoryResult.associateBy { it.episodeId }
                    episodesResult.data.data.episodes.forEach { episode ->
                        if (viewHistoryMap.containsKey(episode.episodeId)) {
                            episode.setUserWatched(true)
                        }
                    }
                }

                _webtoonUiState.value = WebtoonDetailsResult.Success(episodesResult.data)

                _webtoonDetailState.value = episodesResult.data

                val isHorizontal = episodesResult.data.data.isHorizontal()

                // Stored so the reading direction survives process recreation.
                savedStateHandle["saved_is_horizontal"] = isHorizontal

                _webtoonDetailsState.value = WebtoonDetailsResult.Success(episodesResult.data)
            }

            is DataState.Error -> {
                _webtoonUiState.value = WebtoonDetailsResult.Error(episodesResult.message)
            }

            null -> _webtoonUiState.value = WebtoonDetailsResult.Error("Failed to load webtoon")
        }
    }

    /**
     * Load more episodes (pagination)
     */
    fun loadMoreEpisodes(webtoonId: String) {
        // Pages are zero-based. For example, with currentPage 2 and totalPageCount 3, the next
        // page would be 3, which is at or past the total, so nothing loads. The call is also
        // rejected while a load is in flight.
        if (isLoadingMore || currentPage + 1 >= totalPageCount) {
            return
        }
        val nextPage = currentPage + 1
        // Set before launching so a second call made before the coroutine starts is rejected.
        isLoadingMore = true

        viewModelScope.launch {
            loadMoreEpisodesInternal(webtoonId, nextPage)
        }

    }

    /**
     * Loading is set before launching so observers switch state immediately.
     */
    fun getEpisodeDetails(webtoonId: String, episodeNumber: String, isFull: Boolean = false) {
        _episodeDetailsState.value = WebtoonEpisodeResult.Loading
        viewModelScope.launch {
            getEpisodeDetailsInternal(webtoonId, episodeNumber, isFull)
        }
    }

    fun getWebtoonDetails(webtoonId: String) {
        _webtoonDetailsState.value = WebtoonDetailsResult.Loading
        viewModelScope.launch {
            webtoonRepository

                .getWebtoonDetails(webtoonId)
                .collect(webtoonDetailsCollector())
        }
    }

    /**
     * Uses whichever episode was last set through setCurrentEpisode or restored from saved state,
     * and always requests the full episode.
     */
    fun getEpisodeDetail() {
        _episodeDetailsState.value = WebtoonEpisodeResult.Loading
        viewModelScope.launch {
            val currentEpisode = getCurrentEpisode()

            webtoonRepository
                .getEpisodeDetails(currentEpisode.webtoonId, currentEpisode.episodeNumber, true)
                .collect(episodeDetailCollector())
        }
    }

    fun setAdWatchWhenScrolled(adWatch: AdWatch) {
        viewModelScope.launch {
            // No request is sent when logged out, so nothing is emitted on adWatchEvent.
            if (!sessionManager.isLoggedIn()) return@launch
            webtoonRepository
                .setAdWatchWhenScrolled(adWatch)
                .collect(adWatchCollector())
        }
    }

    /**
     * Updates the flow and the saved state together so the episode restored at construction
     * matches the last one selected.
     */
    fun setCurrentEpisode(currentEpisode: CurrentEpisode) {
        _currentEpisodeState.value = currentEpisode

        savedStateHandle["saved_episode_id"] = currentEpisode.episodeId
        savedStateHandle["saved_webtoon_id"] = currentEpisode.webtoonId
        savedStateHandle["saved_episode_number"] = currentEpisode.episodeNumber

    }

    fun setLibraryWebtoon(request: LibraryWebtoonAddRequest) {
        viewModelScope.launch {
             libraryAgent
                .setLibraryWebtoon(request)
            .collect(libraryCollector())
        }
    }

    fun setUserWebtoonRate(request: WebtoonRateRequest){
        viewModelScope.launch {
            webtoonRepository
                .setUserWebtoonRate(request)
                .collect(userRateCollector())
        }
    }

    fun setWebtoonEpisodeView(token: String, webtoonId: String, episodeNumber: String, imageNumber:String, tm:Double){
        viewModelScope.launch {

            setWebtoonEpisodeViewInternal(webtoonId, episodeNumber, imageNumber, tm, token)

        }
    }

    fun addComment(targetType: String, targetId: String, content: String) {
        viewModelScope.launch {
            addCommentInternal(targetType, targetId, content)
        }
    }

    fun addDeleteUserLike(targetType: String, targetId: String, like: Boolean){
        viewModelScope.launch {
            webtoonRepository
                .addDeleteUserLike(targetType, targetId, like)
                .collect(addDeleteUserLikeCollector())

        }
    }

    fun addTransactionMinusPenta(transaction: AddTransaction){
        // Loading is set before the request so a second purchase tap can be disabled by the UI
        // while the first is pending.
        _transactionState.value = WebtoonTransactionResult.Loading
        viewModelScope.launch {
            transactionAgent
                .addTransaction(transaction)
                .collect(addTransactionCollector())

        }

    }

    fun deleteComment(commentId:String){
        viewModelScope.launch {
            deleteCommentInternal(commentId)
        }

    }

    fun getAdWaitTime(webtoonId: String){
        viewModelScope.launch {
            if (!sessionManager.isLoggedIn()) return@launch
            webtoonRepository
                .getAdWaitTime(webtoonId)
                .collect(adWaitTimeCollector())
        }
    }

    fun getComments(targetType:String, episodeId: String){
        _commentsState.value = WebtoonCommentResult.Loading
        viewModelScope.launch {
            getCommentsInternal(targetType, episodeId)
        }
    }

    fun getCurrentEpisode(): CurrentEpisode {
        return currentEpisodeState.value
    }

    fun getPentaBalance(){
        viewModelScope.launch {
            webtoonRepository
                .getPentaBalance()
                .collect(pentaBalanceCollector())
        }
    }

    fun getUserLike(targetType: String, targetId: String){
        viewModelScope.launch {
            getUserLikeInternal(targetType, targetId)
        }
    }



    /**
     * Logged-out users always start from episode "1" without a request.
     */
    fun getUserRecentWebtoonEpisodeNumber(webtoonId: String){
        viewModelScope.launch {
            if (!sessionManager.isLoggedIn()){
               _episodeNumberState.value = "1"
                return@launch
            }
            libraryAgent
                .getUserRecentWebtoonEpisodeNumber(webtoonId)
                .collect(recentEpisodeCollector())

        }
    }

    fun getUserWebtoonRate(webtoonId: String){
        viewModelScope.launch {
            webtoonRepository
                .getUserWebtoonRate(webtoonId)
                .collect(userWebtoonRateCollector())
        }
    }

    fun getWebtoonEpisodeView(webtoonId: String, episodeNumber: String){
        viewModelScope.launch {
            getWebtoonEpisodeViewInternal(webtoonId, episodeNumber)
        }

    }

    /**
     * Compares each loaded episode's number, as a string, with the episode number in
     * _selectedEpisodeState. Returns null when no loaded episode matches.
     */
    fun findCurrentEpisode(): Episode? {
        return webtoonDetailState.value.data.episodes.firstOrNull {
            ep -> ep.episodeNumber.toString() == _selectedEpisodeState.value.episodeNumber
        }
    }

    fun isLibraryWebtoon(webtoonId: String){
        viewModelScope.launch {
            libraryAgent
                .isLibraryWebtoon(webtoonId)
                .collect(libraryWebtoonCollector())
        }
    }

    /**
     * Each id is parsed as an Int and turned back into a string, so leading zeros are dropped
     * ("007" becomes "7") before comparing with the current episode id. A non-numeric id throws
     * NumberFormatException.
     */
    fun hasWatchedCurrentEpisode(): Boolean {
        if (watchState.value.data.watchedEpisodeIds.isNotEmpty()){
            watchState.value.data.watchedEpisodeIds.forEach {
                episodeNumber ->
                val episodeNumber = episodeNumber.toInt().toString()
                if (episodeNumber == getCurrentEpisode().episodeId) return true


            }
        }
        return false
    }

    fun hasWuwfaWatchedCurrentEpisode(): Boolean {
        if (watchState.value.data.wuwfaWatchedEpisodeIds.isNotEmpty()){
            watchState.value.data.wuwfaWatchedEpisodeIds.forEach {
                    episodeNumber ->
                val episodeNumber = episodeNumber.toInt().toString()
                if (episodeNumber == getCurrentEpisode().episodeId) return true


            }
        }
        return false
    }


    /**
     * lastReadIndex is counted from 1 with 20 episodes per page: index 20 gives page 0 and index
     * 21 gives page 1. An index of 0 also gives page 0, because integer division truncates toward
     * zero.
     */
    fun loadPagesUpToLastReadEpisode(webtoonId: String, lastReadIndex: Int) {
        // Episodes are paged by 20
        val lastReadPage = (lastReadIndex -1) / 20

        // If the page holding the last-read episode is already loaded, only the lookup step runs.
        // Otherwise, pages up to lastReadPage are fetched first.
        if (lastReadPage <= currentPage) {
            viewModelScope.launch {
                loadPagesUpToLastReadEpisodeStep1(lastReadIndex)
            }


        } else {
            viewModelScope.launch {
                loadPagesUpToLastReadEpisodeStep2(lastReadPage, webtoonId, lastReadIndex)
            }



        }

    }

    /**
     * Returns -1 when the episode is not among the loaded episodes.
     */
    private fun findEpisodeIndex(lastReadEpisode:Int): Int {
        // Find index of last-read episode in combined loaded episodes

        return webtoonDetailState.value.data.episodes.indexOfFirst { it.episodeNumber == lastReadEpisode }
    }

}
