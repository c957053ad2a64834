package app.binding2

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of popup_episode_item, one row of the viewer's episode list popup.
 */
class PopupEpisodeItemBinding(
    val episodeText: TextView,
    val lineTop: View,
    val rootLayout: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}
