/*
 * Performs one of three ad steps on a viewer fragment, picked by the action code. Code 0 plays a
 * rewarded video, or shows a toast and requests a load when none is ready. Code 1 returns a
 * Boolean, and any other code shows the watch-ad sheet.
 */
package app.webtoon.ui

import app.binding.showToast
import co.dalvaren.pentacomix.webtoon.page.WebtoonViewerFragment
import com.ironsource.mediationsdk.IronSource

class AdRewardAction(
    private val fragment: WebtoonViewerFragment,
    private val action: Int
) : () -> Any {
    override fun invoke() = when (action) {
        0 -> {
            with(fragment) {
                adController.adWatchPending = dialogManager.pendingRefresh
                if (IronSource.isRewardedVideoAvailable()) {
                    IronSource.showRewardedVideo()
                } else {
                    adController.viewerFragmentRef.get()?.showToast("No Ad available at the moment. Please try again in few minutes!")
                    IronSource.loadRewardedVideo()
                }
            }
            Unit
        }
        // True only when hasWuwfaWatchedCurrentEpisode holds and the current episode is not yet
        // marked watched.
        1 -> fragment.webtoonController.hasWuwfaWatchedCurrentEpisode() &&
            !fragment.webtoonController.hasWatchedCurrentEpisode()
        else -> {
            val bottomSheetDialog = fragment.dialogManager.watchAdBottomSheet
            if (!bottomSheetDialog.isShowing) bottomSheetDialog.show()
            Unit
        }
    }
}
