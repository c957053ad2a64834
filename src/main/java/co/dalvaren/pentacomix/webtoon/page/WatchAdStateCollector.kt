package co.dalvaren.pentacomix.webtoon.page

import co.dalvaren.pentacomix.webtoon.model.WufwaResponse
import ee.c_2

internal class WatchAdStateCollector(
    val fragment: WebtoonViewerFragment,
) : c_2<WufwaResponse> {
    override suspend fun a(value: WufwaResponse) {
        // The response value is ignored; only hasWatchedCurrentEpisode decides.
        if (fragment.webtoonController.hasWatchedCurrentEpisode()) {
            fragment.dialogManager.watchAdBottomSheet.dismiss()
            // Time zero and result false are reset together.
            fragment.scrollController.lastCheckTime = 0
            fragment.scrollController.cachedResult = false
        }
    }
}
