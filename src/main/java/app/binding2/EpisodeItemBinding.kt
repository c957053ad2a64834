/*
 * Holds the thirteen views of one episode row plus the root. bind fills them by id in the same
 * order as the constructor's parameters, and a missing id stops the whole bind with an exception.
 */
package app.binding2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import co.dalvaren.pentacomix.R

/**
 * View binding of episode_item_layout, one row of the episode list; view2 is the row itself.
 */
class EpisodeItemBinding(
    private val rootView: View,
    val episodeNumber: TextView,
    val simpleNumber: TextView,
    val date: TextView,
    val costText: TextView,
    val expiryText: TextView,
    val costLayout: View,
    val expiryLayout: View,
    val adLayout: View,
    val freeImage: ImageView,
    val diamondImage: ImageView,
    val newEpisodeImage: ImageView,
    val episodePreview: ImageView,
    val view2: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(root: View): EpisodeItemBinding {
            // findViewById on root also checks root's own id, which is how view2 can resolve to
            // the row. The elvis turns a null lookup into a NullPointerException carrying the
            // resource name, and a view of another type fails with a ClassCastException.
            fun <T : View> req(id: Int): T = root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return EpisodeItemBinding(
                root, req(R.id.episodeNumber), req(R.id.simpleNumber), req(R.id.date), req(R.id.costText),
                req(R.id.expiryText), req(R.id.costLayout), req(R.id.expiryLayout), req(R.id.adLayout),
                req(R.id.freeImage), req(R.id.diamondImage), req(R.id.newEpisodeImage), req(R.id.episodePreview),
                req(R.id.view2)
            )
        }
    }
}
