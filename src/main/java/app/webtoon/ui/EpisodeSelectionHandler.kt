/*
 * Receives picker results for the webtoon viewer and routes them by action code. Code 0 takes an
 * Episode and requests its details, and any other code takes a speed string, stores it and
 * reapplies auto scroll. Both branches cast webtoonDetailStateRef's value to
 * WebtoonDetailsSingleWebtoon, so loaded details are required.
 */
package app.webtoon.ui

import androidx.core.content.edit
import app.analytics2.PrefsStore
import co.dalvaren.pentacomix.common.model.webtoon.Episode
import co.dalvaren.pentacomix.webtoon.model.WebtoonDetailsSingleWebtoon
import co.dalvaren.pentacomix.webtoon.page.WebtoonViewerFragment

/**
 * Unified episode selection and scroll speed update handler for [WebtoonViewerFragment].
 */
class EpisodeSelectionHandler(private val fragment: WebtoonViewerFragment, private val action: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                val selectedEpisode = p1 as Episode
                with(fragment.webtoonController) {
                    // An episode counts as free when its price is null, empty or parses to zero or
                    // less: "0" and "-1" give true, "5" gives false.
                    val isFree = selectedEpisode.price.let { it.isNullOrEmpty() || it.toInt() <= 0 }
                    getEpisodeDetails(
                        (webtoonDetailStateRef.value as WebtoonDetailsSingleWebtoon).data.webtoonId.toString(),
                        selectedEpisode.episodeNumber.toString(),
                        isFree
                    )
                }
                fragment.adController.rewardPending = false
            }

            else -> {
                val selectedSpeed = p1 as String
                fragment.scrollController.scrollFactor = selectedSpeed.toFloat()
                // Speed is the inverse of the factor: choosing "2" gives factor 2.0 and speed 500,
                // while "0.5" gives 0.5 and 2000.
                fragment.scrollController.speed = 1000 / selectedSpeed.toFloat()
                PrefsStore.sharedPreferences.edit {
                    putString("getScrollSpeed", selectedSpeed)
                }
                // Scrolling is restarted only if already running, in the mode matching the
                // webtoon's orientation.
                if (fragment.scrollController.running) {
                    val webtoon = (fragment.webtoonController.webtoonDetailStateRef.value as WebtoonDetailsSingleWebtoon).data
                    if (webtoon.isHorizontal) {
                        fragment.scrollController.startAutoSlide(3000.0/fragment.scrollController.scrollFactor)
                    } else {
                        fragment.scrollController.startScrolling(400.times(fragment.scrollController.scrollFactor).toInt())
                    }
                }
            }
        }
    }
}
