package co.dalvaren.pentacomix.webtoon.dc

import co.dalvaren.pentacomix.common.model.DataState
import co.dalvaren.pentacomix.common.model.enumeration.ResultCode
import co.dalvaren.pentacomix.webtoon.agent.WebtoonRepository
import co.dalvaren.pentacomix.webtoon.model.Penta
import kotlinx.coroutines.launch

/**
 * Each method launches a new coroutine and writes into shared state holders. Repeated calls are
 * neither cancelled nor merged, so the last emission to arrive wins.
 */
class WebtoonController(
 
    private val webtoonRepository: WebtoonRepository,

) {


    /* ---------------------------------
    Effect of error/success states
    ----------------------------------*/

    fun getAdWaitTime() {
        // Errors are ignored, so wufwaResponseState keeps whatever value it held before.
        coroutineScope.launch {
            webtoonRepository.getAdWaitTime().collect { result->
                when (result) {
                    is DataState.Error -> {// nothing to do with error
                    }
                    is DataState.Success -> {wufwaResponseState.value=result.data}
                }
            }
        }
    }

    fun getComments(webtoonId: String, episodeId: String) {
        coroutineScope.launch {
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
    }

    fun getEpisodeDetail(episodeId: String) {
        coroutineScope.launch {
            webtoonRepository.getEpisodeDetail(episodeId).collect { event ->
                when (event) {
                    is DataState.Success -> {
                        // A success without a webtoonId is reported as an error, and
                        // currentEpisode is left unchanged.
                        if(event.data.data.webtoonId!=null){
                            // The current episode is updated before the details are published, so
                            // observers of episodeDetailsState already see the new ids.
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
        }
    }

    fun getEpisodeDetails(webtoonId: String, episodeNumber: String, isPurchase: Boolean) {
        coroutineScope.launch {
            webtoonRepository.getEpisodeDetails(webtoonId, episodeNumber, isPurchase).collect { response ->
                when (response) {
                    is DataState.Success -> {
                        // Same rule as in getEpisodeDetail: a success without a webtoonId becomes
                        // an error, and the current episode is left unchanged.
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
                        // Only these two result codes, compared by the enum's toString() text,
                        // mark the requested episode as selected. The episodeId is blank, but
                        // webtoonId and episodeNumber are the ones passed in. Any other error
                        // leaves the selection unchanged.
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
    }




    fun getUserLike(webtoonId: String) {
        coroutineScope.launch {
            webtoonRepository.getUserLike(webtoonId).collect {
                ability->
                adWatchEvents.emit(ability)
            }
        }
    }

    fun addDeleteUserLike(webtoonId: String) {
        coroutineScope.launch {
            webtoonRepository.addDeleteUserLike(webtoonId).collect {result->
                adWatchedState.value=result
            }
        }
    }

    fun addTransactionMinusPenta(webtoonId: String, episodeId: String) {
        coroutineScope.launch {
            webtoonRepository.addTransactionMinusPenta(webtoonId, episodeId).collect {results->
                when(results){
                    is DataState.Error -> {
                        transactionState.value = WebtoonTransactionResult.Error(results.message)
                    }
                    is DataState.Success -> {
                        // The balance is refreshed from the same response, so no separate
                        // getPentaBalance call is needed after a transaction.
                        transactionState.value = WebtoonTransactionResult.Success(results.data)
                        val pentaBalance = results.data.data.pentaBalance.toString()
                        val bonusPentaBalance = results.data.data.bonusBalance.toString()
                        // Penta takes the bonus balance first and the paid balance second;
                        // swapping them would show each in the other's place.
                        pentaBalanceState.value =
                            Penta(bonusPentaBalance, pentaBalance)
                    }
                }
            }
        }
    }



    fun addComment(webtoonId: String, episodeId: String, comment: String) {
        coroutineScope.launch {
            webtoonRepository.addComment(webtoonId,episodeId,comment)
                .collect { result->
                    isRatedState.value =result
                }
        }
    }


    fun deleteComment(commentId: String) {
        coroutineScope.launch {
            webtoonRepository.deleteComment(commentId)
                .collect { result->
                    libraryActionState.value =result
                }
        }
    }


    fun getPentaBalance() {
        coroutineScope.launch {
            webtoonRepository.getPentaBalance().collect { state ->
                when (state) {
                    is DataState.Error -> {
                        // On error the balance becomes "0" for both parts instead of keeping the
                        // last known value.
                        pentaBalanceState.value = Penta("0", "0")
                    }
                    is DataState.Success -> {
                        pentaBalanceState.value = state.data.data
                    }
                }

            }
        }
    }

}
