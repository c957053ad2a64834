/*
 * Holds the six views of one comment row plus its root as typed properties; bind looks each one up
 * under root and builds the object in one step, and getRoot returns the view it was built from.
 */
package app.binding2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import co.dalvaren.pentacomix.R

/**
 * View binding of comment_item, one comment row.
 */
class CommentItemBinding(
    private val rootView: View,
    val title: TextView,
    val comment: TextView,
    val likeCount: TextView,
    val date: TextView,
    val likeButton: ImageView,
    val deleteButton: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(root: View): CommentItemBinding {
            // Looks the id up with findViewById, which also matches root itself, and throws a
            // NullPointerException naming the resource when nothing is found, so no half-built
            // binding is returned.
            fun <T : View> req(id: Int): T = root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return CommentItemBinding(
                root, req(R.id.title), req(R.id.comment), req(R.id.likeCount), req(R.id.date),
                req(R.id.likeButton), req(R.id.deleteButton)
            )
        }
    }
}
