/*
 * Handles three viewer buttons, chosen by clickKind: 0 toggles the episode popup, 1 starts or
 * stops auto scroll, and any other value opens the previous episode. Each case reads the
 * fragment's binding, dialogManager, scrollController and webtoonController at click time.
 */
package app.webtoon.ui

import android.util.DisplayMetrics
import android.view.View
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.webtoon.page.WebtoonViewerFragment
import kotlin.math.roundToInt

/**
 * Click listener for the viewer's episode popup, auto-scroll and episode navigation buttons.
 */
class ViewerClickListener(
    val viewerFragment: WebtoonViewerFragment,
    val clickKind: Int,
) : View.OnClickListener {

    override fun onClick(view: android.view.View?) {
        when (clickKind) {
            0 -> { // Toggles the episode popup above its button
                val popupWindow = viewerFragment.dialogManager.popupWindow
                if (popupWindow.isShowing) {
                    viewerFragment.dialogManager.popupWindow.dismiss()
                } else {
                    val binding = viewerFragment.binding
                    val anchor = binding.listEpisodesButton
                    val location = IntArray(2)
                    anchor.getLocationOnScreen(location)
                    // The scale is xdpi over the default density of 160. For example, xdpi 320
                    // gives 2, so with a button 100 pixels tall at screen y 1800 the popup's y is
                    // 1800 − (240 + 100) = 1460. Its x is one button width left of the button.
                    val density = viewerFragment.dialogManager.viewerFragment.requireContext().resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT
                    val offset = ((120f * density).roundToInt() + anchor.height)
                    viewerFragment.dialogManager.popupWindow.showAtLocation(
                        anchor,
                        0,
                        location[0] - anchor.width,
                        location[1] - offset,
                    )
                }
            }
            1 -> { // Starts auto scroll, or stops it when already running
                val scrollCtl = viewerFragment.scrollController
                if (scrollCtl.running) {
                    viewerFragment.stopAutoScroll()
                } else {
                    // running is set before scrolling starts, so a second tap takes the stop
                    // branch.
                    scrollCtl.running = true
                    scrollCtl.onFinished = ViewerAction(viewerFragment, 1)
                    val binding = viewerFragment.binding
                    binding.play.setImageResource(R.drawable.baseline_pause_24)
                    val isHorizontal = viewerFragment.webtoonController.webtoonDetailStateRef.value.data.isHorizontal
                    // Horizontal webtoons slide with 3000 / scrollFactor, for example 2000 at
                    // factor 1.5. Vertical ones scroll with 400 × scrollFactor, for example 600.
                    if (isHorizontal) {
                        scrollCtl.startAutoSlide(3000.0 / scrollCtl.scrollFactor)
                    } else {
                        scrollCtl.startScrolling((400 * scrollCtl.scrollFactor).toInt())
                    }
                    // The toolbar, bottom bar and settings stay hidden while auto scroll runs.
                    binding.layoutToolbar.visibility = android.view.View.GONE
                    binding.parentLayoutBottom.visibility = android.view.View.GONE
                    binding.settingsLayout.visibility = android.view.View.GONE
                }
            }
            else -> { // Opens the episode numbered one below the current one
                val episodes = viewerFragment.webtoonController.webtoonDetailStateRef.value.data.episodes
                val currentEpisodeNumber = viewerFragment.webtoonController.currentEpisode.episodeNumber
                // An empty number or the text "null" yields -1. Otherwise "5", for example, yields
                // 4, and text that is not an integer makes toInt throw.
                val previousNumber = if (!currentEpisodeNumber.isNullOrEmpty() && viewerFragment.webtoonController.currentEpisode.episodeNumber != "null") {
                    currentEpisodeNumber.toInt() - 1
                } else {
                    -1
                }
                // When no episode has that number, openEpisode receives null.
                viewerFragment.openEpisode(episodes.find { it.episodeNumber == previousNumber }, false)
            }
        }
    }
}
