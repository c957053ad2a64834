/*
 * Holds the screen state for one webtoon: its details and episode list, the open episode,
 * comments, likes, library membership, rating, ad-watch data and the penta balance. Each public
 * method launches a coroutine in viewModelScope, calls a repository or an imported helper that
 * returns a flow, and a collector writes each DataState result into the matching MutableStateFlow.
 * Those flows are exposed read-only. The current episode and the horizontal-reading flag are
 * mirrored into SavedStateHandle, so getEpisodeDetail can reload the same episode when the view
 * model is recreated. Episode paging is tracked in the mutable currentPage, totalPageCount and
 * isLoadingMore fields.
 */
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
import co.dalvaren.pentacomix.common.model.enumeration.ResultCode
import co.dalvaren.pentacomix.transaction.model.AddTransactionResponse
import co.dalvaren.pentacomix.webtoon.dc.UserRecentEpisodeCollector
import co.dalvaren.pentacomix.webtoon.dc.UserWebtoonRateCollector
import co.dalvaren.pentacomix.webtoon.dc.WebtoonDetailsCollector
import co.dalvaren.pentacomix.webtoon.dc.getUserLike as collectUserLike
import co.dalvaren.pentacomix.webtoon.dc.getWebtoon
import co.dalvaren.pentacomix.webtoon.dc.getWebtoonEpisodeView as collectWebtoonEpisodeView
import co.dalvaren.pentacomix.webtoon.model.EpisodeResponse
import co.dalvaren.pentacomix.webtoon.model.PentaBalanceResponse
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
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
    internal val webtoonRepository: WebtoonRepository,
    private val libraryAgent: LibraryRepository,
    private val transactionAgent: TransactionRepository,
    val sessionManager: SessionManager,
    val savedStateHandle: SavedStateHandle,
) : ViewModel(

) {
    // ============================================================================
    // State Management
    // ============================================================================

    // Main webtoon state
    internal val webtoonUiState = MutableStateFlow<WebtoonDetailsResult>(WebtoonDetailsResult.Empty)
    /**
     * Re-shares webtoonUiState so it stays active for 5000 ms after the last subscriber leaves. A
     * quick re-subscription, such as after a configuration change, reuses the running sharing
     * instead of restarting it.
     */
    val webtoonDetailsResultFlow: StateFlow<WebtoonDetailsResult> =
        webtoonUiState.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = WebtoonDetailsResult.Empty
        )
    val isReady = MutableStateFlow(false)


    // Represent ui state here

    val webtoonDetailsState = MutableStateFlow<WebtoonDetailsResult>(WebtoonDetailsResult.Empty)
    /**
     * Read-only view of webtoonDetailsState. finishFetch and the WebtoonDetailsCollector path both
     * write to it, while errors from finishFetch only reach webtoonUiState.
     */
    val webtoonDetailsStateRef: StateFlow<WebtoonDetailsResult> = webtoonDetailsState

    /**
     * Separate from the current episode: it is updated only when a usage-right error refuses an
     * episode, and findCurrentEpisode matches against its episodeNumber.
     */
    internal val selectedEpisodeState = MutableStateFlow<CurrentEpisode>(CurrentEpisode())

    internal val commentsState = MutableStateFlow<WebtoonCommentResult>(WebtoonCommentResult.Empty)
    val commentsStateRef: StateFlow<WebtoonCommentResult> = commentsState

    /**
     * Restored from the keys written by setCurrentEpisode. Each field falls back to an empty
     * string when nothing was saved, so a fresh start has blank ids rather than null.
     */
    private val _currentEpisodeState = MutableStateFlow<CurrentEpisode>(CurrentEpisode(
        episodeId =  savedStateHandle["saved_episode_id"] ?: "",
        webtoonId =  savedStateHandle["saved_webtoon_id"] ?: "",
        episodeNumber =  savedStateHandle["saved_episode_number"] ?: "",
    ))
    val currentEpisodeState = _currentEpisodeState.asStateFlow()

    internal val episodeDetailsState = MutableStateFlow<WebtoonEpisodeResult>(WebtoonEpisodeResult.Empty)
    val episodeDetailsStateRef: StateFlow<WebtoonEpisodeResult> = episodeDetailsState

    internal val webtoonDetailState = MutableStateFlow(WebtoonDetailsSingleWebtoon())
    val webtoonDetailStateRef: StateFlow<WebtoonDetailsSingleWebtoon> = webtoonDetailState

    internal val isLibraryWebtoonState = MutableStateFlow(false)
    val isLibraryWebtoonFlow = isLibraryWebtoonState.asStateFlow()

    internal val webtoonIdState = MutableStateFlow("")
    val webtoonIdFlow = webtoonIdState.asStateFlow()

    internal val commentTargetState = MutableStateFlow("")
    val commentTargetFlow = commentTargetState.asStateFlow()

    /**
     * Starts at zero for both balances and is reset to zero whenever a balance fetch fails.
     */
    internal val pentaBalanceState = MutableStateFlow(Penta("0", "0"))
    val pentaBalanceFlow = pentaBalanceState.asStateFlow()

    internal val libraryActionState = MutableStateFlow<Boolean>(false)
    val libraryActionFlow = libraryActionState.asStateFlow()

    internal val isRatedState = MutableStateFlow(false)
    val isRatedFlow = isRatedState.asStateFlow()

    internal val adWatchedState = MutableStateFlow(false)


    /**
     * Created with no replay, so an emitted value is dropped if nothing is collecting
     * adWatchEventFlow at that moment.
     */
    internal val adWatchEvents = MutableSharedFlow<Boolean>()
    val adWatchEventFlow: SharedFlow<Boolean> = adWatchEvents.asSharedFlow()

    internal val isTransactionState = MutableStateFlow(false)


    internal val userLikeState = MutableStateFlow<WebtoonEpisodeHistoryResult>(WebtoonEpisodeHistoryResult.Empty)
    val userLikeFlow = userLikeState.asStateFlow()

    /**
     * An empty default response keeps wufwaResponseState.value.data non-null, so the watched checks return
     * false until real data arrives.
     */
    internal val wufwaResponseState = MutableStateFlow<WufwaResponse>(
        WufwaResponse(
            data = WufwaData(),
            fileUrlPrefix = "",
            result = "",
            resultCode= "",

            resultMessage = ""
        )
    )
    val wufwaResponseFlow = wufwaResponseState.asStateFlow()

    internal val transactionState = MutableStateFlow<WebtoonTransactionResult>(WebtoonTransactionResult.Empty)
    val transactionResultFlow = transactionState.asStateFlow()

    internal val userRecentEpisodeState = MutableStateFlow<String>("")
    val userRecentEpisodeFlow = userRecentEpisodeState.asStateFlow()


    /**
     * Created with no replay; each emission carries one batch of newly loaded episodes to
     * collectors of newEpisodesFlow.
     */
    internal val pageLoadEvents = MutableSharedFlow<List<Episode>>()

    val newEpisodesFlow = pageLoadEvents.asSharedFlow()


    /**
     * Created with no replay, so a scroll position emitted before the UI collects
     * scrollPositionFlow is lost.
     */
    internal val episodeViewEvents = MutableSharedFlow<Int>()

    val scrollPositionFlow = episodeViewEvents.asSharedFlow()

    // Data
    var currentPage = 0
    /**
     * currentPage counts from 0 and totalPageCount starts at 1. With these defaults
     * loadMoreEpisodes returns at once, because 0 + 1 >= 1, until the page count is raised.
     */
    var isLoadingMore = false
    var totalPageCount = 1
    var isBusy = false
    var timestamp = 0L



    /**
     * Sets Loading synchronously, before the coroutine starts, so observers see it right away. The
     * time captured here is passed to the two-argument getWebtoon.
     */
    fun getWebtoon(webtoonId: String) {
        webtoonUiState.value = WebtoonDetailsResult.Loading

        val now = System.currentTimeMillis()

        viewModelScope.launch {
            getWebtoon(webtoonId, now)
        }
    }


    /**
     * Starts the episode fetch and, for a logged-in user, the view-history fetch as concurrent
     * async jobs, then awaits the episodes first. A logged-out user gets an empty history list, so
     * no episode is marked as watched.
     */
    internal suspend fun getWebtoonV1(webtoonId: String, timestamp:Long) {
        val episodesDeferred = viewModelScope.async {
            episodesDeferred(webtoonId)
        }

        // Optionally fetch view history if logged in


        val viewHistoryDeferred =
            if (sessionManager.isLoggedIn()) {
                viewModelScope.async {
                    viewHistoryDeferred(webtoonId)
                }
            } else null

        // Await episodes first, then the view history
        val episodesResult = episodesDeferred.await()


            val currentTime = System.currentTimeMillis()

            val viewHistoryResult = viewHistoryDeferred?.await()
            finishFetch(episodesResult, viewHistoryResult ?: listOf())



    }

    /**
     * Marks each episode whose id appears in the view history by setting isUserWatched on the
     * episode objects in place. It then publishes the same data to webtoonUiState,
     * webtoonDetailState and webtoonDetailsState. A null result becomes a generic error, and
     * errors do not touch webtoonDetailsState.
     */
    private fun finishFetch(episodesResult: DataState<WebtoonDetailsSingleWebtoon>?, viewHistoryResult: List<Episode>) {
        when (episodesResult){
            is DataState.Success -> {
                if (viewHistoryResult.isNotEmpty()) {
                    // Index the view history by episode id to mark watched episodes
                    val viewHistoryMap = viewHistoryResult.associateBy { it.episodeId }
                    episodesResult.data.data.episodes.forEach { episode ->
                        if (viewHistoryMap.containsKey(episode.episodeId)) {
                            episode.isUserWatched = true
                        }
                    }
                }

                webtoonUiState.value = WebtoonDetailsResult.Success(episodesResult.data)

                webtoonDetailState.value = episodesResult.data

                val isHorizontal = episodesResult.data.data.isHorizontal

                // Saves the reading direction so it is still available from SavedStateHandle after
                // the view model is recreated.
                savedStateHandle["saved_is_horizontal"] = isHorizontal

                webtoonDetailsState.value = WebtoonDetailsResult.Success(episodesResult.data)
            }

            is DataState.Error -> {
                webtoonUiState.value = WebtoonDetailsResult.Error(episodesResult.message)
            }

            null -> webtoonUiState.value = WebtoonDetailsResult.Error("Failed to load webtoon")
        }
    }

    /**
     * Load more episodes (pagination)
     */
    fun loadMoreEpisodes(webtoonId: String) {
        // Returns when a load is already running or no page is left. For example, with currentPage
        // 2 and totalPageCount 3, 3 >= 3 stops the call. With currentPage 0 it goes on and
        // requests page 1.
        if (isLoadingMore || currentPage + 1 >= totalPageCount) {
            return
        }
        val nextPage = currentPage + 1
        // Set before launching so a repeated call made while the next page loads returns at the
        // guard above.
        isLoadingMore = true

        viewModelScope.launch {
            loadMoreEpisodes(webtoonId, nextPage)
        }

    }

    /**
     * isFull reaches the repository as the isPurchase flag of getEpisodeDetailsInternal.
     */
    fun getEpisodeDetails(webtoonId: String, episodeNumber: String, isFull: Boolean = false) {
        episodeDetailsState.value = WebtoonEpisodeResult.Loading
        viewModelScope.launch {
            getEpisodeDetailsInternal(webtoonId, episodeNumber, isFull)
        }
    }

    fun getWebtoonDetails(webtoonId: String) {
        webtoonDetailsState.value = WebtoonDetailsResult.Loading
        viewModelScope.launch {
            webtoonRepository

                .getWebtoonDetails(webtoonId)
                .collect(WebtoonDetailsCollector(this@WebtoonController))
        }
    }

    /**
     * Reloads whatever currentEpisode holds, which may have been restored from SavedStateHandle,
     * and always requests the full episode.
     */
    fun getEpisodeDetail() {
        episodeDetailsState.value = WebtoonEpisodeResult.Loading
        viewModelScope.launch {
            val currentEpisode = currentEpisode

            webtoonRepository
                .getEpisodeDetails(currentEpisode.webtoonId, currentEpisode.episodeNumber, true)
                .collect(episodeDetailCollector())
        }
    }

    fun setAdWatchWhenScrolled(adWatch: AdWatch) {
        viewModelScope.launch {
            // Logged-out users send no request and emit nothing.
            if (!sessionManager.isLoggedIn()) return@launch
            webtoonRepository
                .setAdWatchWhenScrolled(adWatch)
                .collect(AdWatchCollector(this@WebtoonController))
        }
    }

    /**
     * Writes the same three values under the keys the _currentEpisodeState initializer reads back,
     * keeping the flow and the saved state in step.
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
            .collect(LibraryCollector(this@WebtoonController))
        }
    }

    fun setUserWebtoonRate(request: WebtoonRateRequest){
        viewModelScope.launch {
            webtoonRepository
                .setUserWebtoonRate(request)
                .collect(UserRateCollector(this@WebtoonController))
        }
    }

    /**
     * Forwards to the five-argument overload with the token moved to the last position.
     */
    fun setWebtoonEpisodeView(token: String, webtoonId: String, episodeNumber: String, imageNumber:String, tm:Double){
        viewModelScope.launch {

            setWebtoonEpisodeView(webtoonId, episodeNumber, imageNumber, tm, token)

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
        // Loading is published before the request so the UI can block repeat purchases; the
        // collector then replaces it with Success or Error.
        transactionState.value = WebtoonTransactionResult.Loading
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
            // Logged-out users skip the request, so wufwaResponseState keeps its empty default and
            // both watched checks return false.
            if (!sessionManager.isLoggedIn()) return@launch
            webtoonRepository
                .getAdWaitTime(webtoonId)
                .collect(adWaitTimeCollector())
        }
    }

    fun getComments(targetType:String, episodeId: String){
        commentsState.value = WebtoonCommentResult.Loading
        viewModelScope.launch {
            getCommentsInternal(targetType, episodeId)
        }
    }

    /**
     * Snapshot of currentEpisodeState at the moment of reading, not a live value.
     */
    val currentEpisode: CurrentEpisode
        get() = currentEpisodeState.value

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



    fun getUserRecentWebtoonEpisodeNumber(webtoonId: String){
        viewModelScope.launch {
            // Logged-out users get "1" without a request, so reading starts from the first
            // episode.
            if (!sessionManager.isLoggedIn()){
               userRecentEpisodeState.value = "1"
                return@launch
            }
            libraryAgent
                .getUserRecentWebtoonEpisodeNumber(webtoonId)
                .collect(UserRecentEpisodeCollector(this@WebtoonController))

        }
    }

    fun getUserWebtoonRate(webtoonId: String){
        viewModelScope.launch {
            webtoonRepository
                .getUserWebtoonRate(webtoonId)
                .collect(UserWebtoonRateCollector(this@WebtoonController))
        }
    }

    fun getWebtoonEpisodeView(webtoonId: String, episodeNumber: String){
        viewModelScope.launch {
            collectWebtoonEpisodeView(webtoonId, episodeNumber)
        }

    }

    /**
     * Compares each loaded episode's number, as a string, with the episode number in
     * selectedEpisodeState. Returns null when no loaded episode matches.
     */
    fun findCurrentEpisode(): Episode? {
        // episodeNumber is compared as a string, so a selected number written with a leading zero,
        // such as "07", does not match the episode numbered 7.
        return webtoonDetailState.value.data.episodes.firstOrNull {
            ep -> ep.episodeNumber.toString() == selectedEpisodeState.value.episodeNumber
        }
    }

    fun isLibraryWebtoon(webtoonId: String){
        viewModelScope.launch {
            libraryAgent
                .isLibraryWebtoon(webtoonId)
                .collect(LibraryWebtoonCollector(this@WebtoonController))
        }
    }

    /**
     * Each watched entry goes through toInt().toString(), so "007" becomes "7" before it is
     * compared with currentEpisode.episodeId. An entry that is not an integer throws
     * NumberFormatException. An empty list returns false.
     */
    fun hasWatchedCurrentEpisode(): Boolean {
        if (wufwaResponseState.value.data.watchedEpisodeIds.isNotEmpty()){
            wufwaResponseState.value.data.watchedEpisodeIds.forEach {
                episodeNumber ->
                val episodeNumber = episodeNumber.toInt().toString()
                if (episodeNumber == currentEpisode.episodeId) return true


            }
        }
        return false
    }

    /**
     * Same normalisation and comparison as hasWatchedCurrentEpisode, applied to
     * wuwfaWatchedEpisodeIds instead.
     */
    fun hasWuwfaWatchedCurrentEpisode(): Boolean {
        if (wufwaResponseState.value.data.wuwfaWatchedEpisodeIds.isNotEmpty()){
            wufwaResponseState.value.data.wuwfaWatchedEpisodeIds.forEach {
                    episodeNumber ->
                val episodeNumber = episodeNumber.toInt().toString()
                if (episodeNumber == currentEpisode.episodeId) return true


            }
        }
        return false
    }


    /**
     * Picks the 0-based page that holds the last-read position. Index 45 gives 44 / 20 = 2, index
     * 20 gives 0 and index 21 gives 1. Because integer division truncates toward zero, index 0
     * gives -1 / 20 = 0.
     */
    fun loadPagesUpToLastReadEpisode(webtoonId: String, lastReadIndex: Int) {
        // Episodes are paged by 20
        val lastReadPage = (lastReadIndex -1) / 20

        // When that page is already loaded, only the index is needed; otherwise the three-argument
        // overload is given the target page as well.
        if (lastReadPage <= currentPage) {
            viewModelScope.launch {
                loadPagesUpToLastReadEpisode(lastReadIndex)
            }


        } else {
            viewModelScope.launch {
                loadPagesUpToLastReadEpisode(webtoonId, lastReadPage, lastReadIndex)
            }



        }

    }

    /**
     * Returns -1 when no loaded episode has that number, including when the episode list is still
     * empty.
     */
    internal fun findEpisodeIndex(lastReadEpisode:Int): Int {
        // Find index of last-read episode in combined loaded episodes

        return webtoonDetailState.value.data.episodes.indexOfFirst { it.episodeNumber == lastReadEpisode }
    }

    /* ---------------------------------
    Effect of error/success states
    ----------------------------------*/

    private fun adWaitTimeCollector() = FlowCollector<DataState<WufwaResponse>> { result ->
        when (result) {
            is DataState.Error -> {// nothing to do with error
            }
            is DataState.Success -> {wufwaResponseState.value=result.data}
        }
    }

    /**
     * Every emission replaces commentsState, so the last result from the flow wins.
     */
    private suspend fun getCommentsInternal(webtoonId: String, episodeId: String) {
        webtoonRepository.getComments(webtoonId, episodeId).collect { result ->
            when (result) {
                is DataState.Success -> {
                    commentsState.value = WebtoonCommentResult.Success(result.data)
                }
                is DataState.Error -> {
                    commentsState.value = WebtoonCommentResult.Error(result.message)
                }
            }
        }
    }

    /**
     * A response without a webtoonId is treated as a failure: the current episode is left
     * unchanged and the UI gets a retry message. Otherwise the ids from the response overwrite the
     * current episode and its saved state before Success is published.
     */
    private fun episodeDetailCollector() = FlowCollector<DataState<EpisodeResponse>> { event ->
        when (event) {
            is DataState.Success -> {
                if(event.data.data.webtoonId!=null){
                    setCurrentEpisode(
                        currentEpisode.copy(
                            episodeId = event.data.data.episodeId.toString(),
                            webtoonId = event.data.data.webtoonId.toString(),
                            episodeNumber = event.data.data.episodeNumber.toString()
                        )
                    )
                    episodeDetailsState.value =
                        WebtoonEpisodeResult.Success(event.data)
                }else{
                    episodeDetailsState.value =
                        WebtoonEpisodeResult.Error("Try again!")
                }

            }
            is DataState.Error -> {
                episodeDetailsState.value =
                    WebtoonEpisodeResult.Error(event.message)
            }
        }
    }

    /**
     * Same success handling as episodeDetailCollector, so the current episode and its saved state
     * follow the episode the server actually returned.
     */
    private suspend fun getEpisodeDetailsInternal(webtoonId: String, episodeNumber: String, isPurchase: Boolean) {
        webtoonRepository.getEpisodeDetails(webtoonId, episodeNumber, isPurchase).collect { response ->
            when (response) {
                is DataState.Success -> {
                    if(response.data.data.webtoonId!=null){
                        setCurrentEpisode(
                            currentEpisode.copy(
                                episodeId = response.data.data.episodeId.toString(),
                                webtoonId = response.data.data.webtoonId.toString(),
                                episodeNumber = response.data.data.episodeNumber.toString()
                            )
                        )
                        episodeDetailsState.value =
                            WebtoonEpisodeResult.Success(response.data)
                    }else{
                        episodeDetailsState.value =
                            WebtoonEpisodeResult.Error("Try again!")
                    }

                }
                is DataState.Error -> {
                    // Only the two usage-right codes record the refused episode. It is stored in
                    // selectedEpisodeState with a blank episodeId and the requested webtoon id and
                    // number, which findCurrentEpisode then uses to look it up. Any other error
                    // only updates episodeDetailsState.
                    if(response.message==ResultCode.NOUSAGERIGHT.toString()||response.message==ResultCode.USAGERIGHT_NO_TICKET.toString()){
                        val selected=selectedEpisodeState.value
                        selectedEpisodeState.value=
                            selected.copy(
                                episodeId = "",
                                webtoonId =webtoonId,
                                episodeNumber =episodeNumber,
                            )

                    }

                    episodeDetailsState.value =
                        WebtoonEpisodeResult.Error(response.message)
                }
            }
        }
    }

    /**
     * Delegates to the imported getUserLike, aliased as collectUserLike.
     */
    private suspend fun getUserLikeInternal(targetType: String, targetId: String) {
        collectUserLike(targetType, targetId)
    }

    private fun addDeleteUserLikeCollector() = FlowCollector<Boolean> { result ->
        adWatchedState.value=result
    }

    private fun addTransactionCollector() = FlowCollector<DataState<AddTransactionResponse>> { results ->
        when(results){
            is DataState.Error -> {
                transactionState.value = WebtoonTransactionResult.Error(results.message)
            }
            is DataState.Success -> {
                transactionState.value = WebtoonTransactionResult.Success(results.data)
                // Both balances from the transaction response are turned into strings and replace
                // the current penta balance, so no separate balance fetch is needed after a
                // purchase.
                val pentaBalance = results.data.data.pentaBalance.toString()
                val bonusPentaBalance = results.data.data.bonusBalance.toString()
                pentaBalanceState.value =
                    Penta(bonusPentaBalance, pentaBalance)
            }
        }
    }

    private suspend fun addCommentInternal(webtoonId: String, episodeId: String, comment: String) {
        webtoonRepository.addComment(webtoonId,episodeId,comment)
            .collect { result->
                isRatedState.value =result
            }
    }

    private suspend fun deleteCommentInternal(commentId: String) {
        webtoonRepository.deleteComment(commentId)
            .collect { result->
                libraryActionState.value =result
            }
    }

    private fun pentaBalanceCollector() = FlowCollector<DataState<PentaBalanceResponse>> { state ->
        when (state) {
            is DataState.Error -> {
                // A failed fetch shows zero balances instead of keeping the last known value.
                pentaBalanceState.value = Penta("0", "0")
            }
            is DataState.Success -> {
                pentaBalanceState.value = state.data.data
            }
        }
    }

}
