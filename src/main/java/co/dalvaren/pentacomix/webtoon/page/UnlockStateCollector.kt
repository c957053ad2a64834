/*
 * Handles transaction results for unlocking an episode. It shows or hides the loading indicator
 * and client, reports errors, and on success closes the purchase dialog and reloads the selected
 * episode.
 */
package co.dalvaren.pentacomix.webtoon.page

import android.view.View
import co.dalvaren.pentacomix.webtoon.controller.WebtoonTransactionResult
import kotlinx.coroutines.flow.FlowCollector
import loading.ClientHolder
import app.binding.ViewUtils

internal class UnlockStateCollector(
	val fragment: WebtoonViewerFragment,
) : FlowCollector<WebtoonTransactionResult> {

	override suspend fun emit(value: WebtoonTransactionResult) {
		when (value) {
			WebtoonTransactionResult.Empty -> {
				ViewUtils.hide(fragment.binding.loadingIndicator)
				ClientHolder.setVisibility(View.GONE)
			}
			is WebtoonTransactionResult.Error -> {
				ViewUtils.hide(fragment.binding.loadingIndicator)
				ClientHolder.setVisibility(View.GONE)
				// Unlike the comment collector, this shows the error text carried by the result
				// itself.
				ViewUtils.showMessage(fragment, value.error)
			}
			WebtoonTransactionResult.Loading -> {
				ViewUtils.show(fragment.binding.loadingIndicator)
				ClientHolder.setVisibility(View.VISIBLE)
			}
			is WebtoonTransactionResult.Success -> {
				ViewUtils.hide(fragment.binding.loadingIndicator)
				fragment.dialogManager.dismissPurchaseDialog()
				// Puts the controller's transaction state back to Empty once the success is
				// handled, before the episode reload starts.
				fragment.webtoonController.transactionState.value = WebtoonTransactionResult.Empty
				val currentEpisode = fragment.webtoonController.currentEpisode
				// The ad wait time is refreshed for the current episode's webtoon, while the
				// details below are fetched for the selected episode's webtoon and number. The
				// false argument's meaning rests in getEpisodeDetails.
				fragment.webtoonController.getAdWaitTime(currentEpisode.webtoonId)
				// The flag is set before getEpisodeDetails is called, so it is already true when
				// the detail load begins.
				fragment.isNavigatingEpisode = true
				fragment.webtoonController.getEpisodeDetails(
					fragment.webtoonController.selectedEpisodeState.value.webtoonId,
					fragment.webtoonController.selectedEpisodeState.value.episodeNumber,
					false
				)
			}
		}
	}
}
