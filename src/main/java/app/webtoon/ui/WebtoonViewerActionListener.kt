/*
 * Handles the viewer's buttons by action code on a shared WebtoonViewerFragment. Action 0 hides
 * the controls and shows a bottom sheet, 1 toggles the episode like, 2 opens the comments, and any
 * other value opens the next episode. Liking and commenting need a logged-in session; guests see
 * the guest sheet from the fragment's dialog manager.
 */
package app.webtoon.ui

import android.view.View
import androidx.navigation.fragment.findNavController
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.TargetType
import co.dalvaren.pentacomix.webtoon.model.WebtoonDetailsSingleWebtoon
import co.dalvaren.pentacomix.webtoon.page.WebtoonViewerFragment

class WebtoonViewerActionListener(
    val fragment: WebtoonViewerFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.apply {
                    setControlsVisible(false)
                    val sheet = dialogManager.bottomSheetDialog
                    sheet.show()
                }
            }
            1 -> {
                fragment.apply {
                    if (webtoonController.sessionManager.isLoggedIn()) {
                        binding.apply {

                            // The count is parsed from the label on screen. An empty label returns
                            // without changing anything, and non-numeric text makes toInt throw
                            // NumberFormatException.
                            val currentLikes = favoriteCount.text.toString()
                            if (currentLikes.isEmpty()) return
                            val like = currentLikes.toInt()
                            // isRefreshRequired acts as the liked flag here. When it is true, the
                            // click unlikes, lowers the count (12 becomes 11) and sends false;
                            // otherwise it likes, raises the count and sends true. The icon and
                            // label change before the request is made.
                            if (isRefreshRequired) {
                                favoriteIcon.setImageResource(R.drawable.favorite_off_svg)
                                favoriteCount.text = (like - 1).toString()
                                isRefreshRequired = false
                                webtoonController.addDeleteUserLike(
                                    TargetType.EPISODE.toString(),
                                    webtoonController.currentEpisode.episodeId, false
                                )

                            } else {
                                favoriteIcon.setImageResource(R.drawable.favorite_on_svg)
                                favoriteCount.text = (like + 1).toString()
                                isRefreshRequired = true
                                webtoonController.addDeleteUserLike(
                                    TargetType.EPISODE.toString(),
                                    webtoonController.currentEpisode.episodeId, true
                                )
                            }
                        }
                    } else {
                        dialogManager.showGuestSheet()
                    }
                }
            }
            2 -> {
                fragment.apply {
                    if (webtoonController.sessionManager.isLoggedIn()) {
                        fragment.findNavController()
                            .navigate(R.id.action_webtoonViewerFragment_to_commentsFragment)
                    } else {
                        dialogManager.showGuestSheet()
                    }
                }
            }
            else -> {
                fragment.apply {
                    // Casts the detail state to the single-webtoon state, so this branch needs
                    // that state to be loaded.
                    val webtoonState =
                        webtoonController.webtoonDetailStateRef.value as WebtoonDetailsSingleWebtoon
                    val episodeList = webtoonState.data.episodes
                    val currentEpisodeNumber = webtoonController.currentEpisode.episodeNumber
                    var nextEpisodeNumber = -1
                    // episodeNumber is a nullable string. A null, empty or literal "null" value
                    // leaves -1, while other non-numeric text makes toInt throw.
                    if (currentEpisodeNumber?.isNotEmpty() == true && currentEpisodeNumber != "null") {
                        nextEpisodeNumber = currentEpisodeNumber.toInt() + 1
                    }

                    // For example, current "7" looks for episode 8. When no episode matches,
                    // including after the last one, openEpisode receives null.
                    val nextEpisode = episodeList.find { it.episodeNumber == nextEpisodeNumber }

                    openEpisode(nextEpisode, true)
                }
            }
        }
    }
}
