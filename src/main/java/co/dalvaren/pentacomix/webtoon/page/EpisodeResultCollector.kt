/*
 * Turns each episode-detail state from the controller into UI changes on the viewer fragment.
 * Success hides the spinner, logs the open, fills the page adapter, labels and popup episode list,
 * and requests like and view data. Loading and Empty toggle the spinner and ClientHolder
 * visibility. Errors show a message, except a missing usage right, which waits one second and then
 * falls through to the purchase or guest prompt after the when.
 */
package co.dalvaren.pentacomix.webtoon.page

import android.view.View
import loading.ClientHolder
import co.dalvaren.pentacomix.common.model.enumeration.ResultCode
import co.dalvaren.pentacomix.common.model.enumeration.TargetType
import co.dalvaren.pentacomix.webtoon.controller.WebtoonEpisodeResult
import co.dalvaren.pentacomix.webtoon.model.WebtoonDetailsSingleWebtoon
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.binding.ViewUtils

class EpisodeResultCollector(
    private val fragment: WebtoonViewerFragment
) : FlowCollector<WebtoonEpisodeResult> {

    override suspend fun emit(result: WebtoonEpisodeResult) {
        when (result) {
            is WebtoonEpisodeResult.Success -> {
                ViewUtils.hide(fragment.binding.loadingIndicator)
                val episodeDetail = result.episode.data
                val currentEpisode = fragment.webtoonController.currentEpisode
                // Free when the price is null, empty, not numeric, or not above zero: "0" and
                // "abc" count as free, "300" as paid.
                val isFree = !(!episodeDetail.price.isNullOrEmpty() && (episodeDetail.price?.toIntOrNull() ?: 0) > 0)
                fragment.analyticsTracker.logEpisodeOpen(currentEpisode.webtoonId, currentEpisode.episodeNumber, isFree)
                if (!episodeDetail.pageImageFiles.isNullOrEmpty()) {
                    // After moving to another episode, the flag is cleared and page 0 is selected
                    // only once the new list is committed, so the new episode does not open at the
                    // old position.
                    if (fragment.isNavigatingEpisode) {
                        fragment.isNavigatingEpisode = false
                        fragment.webtoonViewerAdapter.submitList(episodeDetail.pageImageFiles) {
                            fragment.binding.viewPager.setCurrentItem(0, false)
                        }
                    } else {
                        fragment.webtoonViewerAdapter.submitList(episodeDetail.pageImageFiles)
                    }
                }
                fragment.binding.episodeNameText.text = episodeDetail.episodeName
                val episodeCommentCount = episodeDetail.commentCount
                // Counts are shown as strings as they come; a null or empty value shows "0".
                fragment.binding.commentCount.text =
                    if (episodeCommentCount.isNullOrEmpty()) "0" else episodeCommentCount
                val count = episodeDetail.likeCount
                fragment.binding.favoriteCount.text = if (count.isNullOrEmpty()) "0" else count
                fragment.webtoonController.getUserLike(TargetType.EPISODE.toString(), currentEpisode.episodeId)
                fragment.webtoonController.getWebtoonEpisodeView(currentEpisode.webtoonId, currentEpisode.episodeNumber)
                val currentIndex = episodeDetail.episodeNumber
                // The cast throws if the detail state holds any other type, so webtoon details
                // must be loaded before an episode succeeds.
                val currentDetails =
                    fragment.webtoonController.webtoonDetailStateRef.value as WebtoonDetailsSingleWebtoon
                val episodeList = currentDetails.data.episodes
                with(fragment.dialogManager) {
                    updatePopupList(
                        currentEpisodeNumber = currentIndex,
                        episodes = episodeList
                    )
                }
                // Returning here keeps a successful load from reaching the purchase and guest
                // prompts below.
                return
            }

            is WebtoonEpisodeResult.Error -> {
                ViewUtils.hide(fragment.binding.loadingIndicator)
                // A detached fragment has no context for messages or dialogs, so nothing more is
                // shown.
                if(fragment.context == null) {
                    return
                }
                val error = result.error
                if (error != ResultCode.NOUSAGERIGHT.toString()) {
                    ViewUtils.showErrorMessage(
                        fragment = fragment,
                        error
                    )
                    return
                }
                // Only the no-usage-right error gets here; after the pause, control leaves the
                // when and reaches the prompt logic.
                delay(1000)
            }

            WebtoonEpisodeResult.Loading -> {
                ViewUtils.show(fragment.binding.loadingIndicator)
                ClientHolder.setVisibility(View.VISIBLE)
                return
            }

            WebtoonEpisodeResult.Empty -> {
                ViewUtils.hide(fragment.binding.loadingIndicator)
                ClientHolder.setVisibility(View.GONE)
                return
            }
        }

        // Only reached when the episode has no usage right
        if (fragment.webtoonController.sessionManager.isLoggedIn()) {
            // With no matching episode, no purchase dialog is shown.
            val episode = fragment.webtoonController.findCurrentEpisode()
            if (episode == null) {
                return
            }
            fragment.dialogManager.showPurchaseDialog(episode)
        } else {
            fragment.dialogManager.showGuestSheet()

            val currentEpisode = fragment.webtoonController.currentEpisode.episodeNumber
            // The episode number is a string; a non-empty value that is not numeric makes toInt
            // throw, while "12" marks index 12 in the popup list.
            if(!currentEpisode.isNullOrEmpty()) {
                val index = currentEpisode.toInt()
                fragment.dialogManager.popupRecyclerViewAdapter.updateCurrentEpisodeIndex(index)
            }
        }
    }
}
