/*
 * Handles a tapped episode in the popup. Guests may open only episodes numbered 3 or lower; a
 * higher number shows the guest sheet instead. Otherwise the selection handler runs and the popup
 * closes.
 */
package app.webtoon.ui

import co.dalvaren.pentacomix.common.model.webtoon.Episode

class EpisodeClickHandler (
    private val owner: DialogManager,
    private val onEpisodeSelected: EpisodeSelectionHandler
) : (Episode) -> Unit {
    override fun invoke(episode: Episode) {
        if (!owner.webtoonController.sessionManager.isLoggedIn() && episode.episodeNumber > 3) {
            owner.showGuestSheet()
            if (owner.webtoonController.currentEpisode.episodeNumber?.isNotEmpty() == true) {
                owner.popupRecyclerViewAdapter.selectedEpisodeNumber = owner.webtoonController.currentEpisode.episodeNumber!!.toInt()
            }
        } else {
            onEpisodeSelected.invoke(episode)
            owner.popupWindow.dismiss()
        }
    }
}
