/*
 * On every wufwa response it checks whether the current episode counts as watched, and if so
 * closes the watch-ad sheet and resets the scroll controller's cached check; the response value
 * itself is never read.
 */
package co.dalvaren.pentacomix.webtoon.page

import co.dalvaren.pentacomix.webtoon.model.WufwaResponse
import kotlinx.coroutines.flow.FlowCollector

internal class WatchAdStateCollector(
    val fragment: WebtoonViewerFragment,
) : FlowCollector<WufwaResponse> {
    override suspend fun emit(value: WufwaResponse) {
        if (fragment.webtoonController.hasWatchedCurrentEpisode()) {
            fragment.dialogManager.watchAdBottomSheet.dismiss()
            // Zeroing lastCheckTime together with setting cachedResult to false discards the
            // scroll controller's previous check result.
            fragment.scrollController.lastCheckTime = 0
            fragment.scrollController.cachedResult = false
        }
    }
}
