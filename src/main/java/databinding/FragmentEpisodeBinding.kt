/*
 * Binds fragment_episode: inflate creates the view tree, and bind looks up five required child
 * views, throwing NullPointerException that names the first absent id, then builds the binding on
 * a ConstraintLayout root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import co.dalvaren.pentacomix.R

/**
 * View binding of fragment_episode, the Episodes tab of the webtoon page; parent is the sort
 * button.
 */
class FragmentEpisodeBinding(
    private val rootView: ConstraintLayout,
    val recyclerView: RecyclerView,
    val progressBar: View,
    val episodeCountText: TextView,
    val arrowUp: View,
    val parent: ImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEpisodeBinding {
            val root = inflater.inflate(R.layout.fragment_episode, parent, false)
            // With a null parent the safe call skips attaching rather than failing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FragmentEpisodeBinding {
            // T comes from the matching constructor parameter, so a view of another class fails
            // the cast.
            fun <T : View> req(id: Int): T = root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Positional arguments: reordering the req calls would hand views to the wrong
            // properties, and the root must be a ConstraintLayout or the cast throws.
            return FragmentEpisodeBinding(
                root as ConstraintLayout, req(R.id.recyclerView), req(R.id.progressBar),
                req(R.id.episodeCountText), req(R.id.arrowUp), req(R.id.sortButton)
            )
        }
    }
}
