/*
 * Binds fragment_comments, whose views are found one by one and passed to the constructor. inflate
 * creates the layout unattached, adds it to the parent only when asked, and fails on the first
 * required view that is absent.
 */
package app.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import co.dalvaren.pentacomix.R

/**
 * View binding of fragment_comments, the comments of an episode with the input row.
 */
class CommentInputBinding(
    private val rootView: View,
    val toolbarTitle: TextView,
    val backImgBtn: ImageView,
    val commentsRecyclerView: RecyclerView,
    val sortByLikeLayout: View,
    val sortByTimeLayout: View,
    val sortByLikeText: TextView,
    val sortByTimeText: TextView,
    val sendButton: View,
    val commentEditText: EditText,
    val progressBar: View,
    val commentCount: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CommentInputBinding {
            val root = inflater.inflate(R.layout.fragment_comments, parent, false)
            // When there is no parent, nothing is added even if attachToParent is true.
            if (attachToParent) parent?.addView(root)
            // findViewById searches the whole tree from root. The type T comes from the
            // constructor parameter each call fills.
            fun <T : View> req(id: Int): T = root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments follow the constructor order; the sort layouts, send button and progress
            // bar are typed View, so any view class is accepted.
            return CommentInputBinding(
                root, req(R.id.toolbarTitle), req(R.id.backImgBtn), req(R.id.commentsRecyclerView),
                req(R.id.sortByLikeLayout), req(R.id.sortByTimeLayout), req(R.id.sortByLikeText),
                req(R.id.sortByTimeText), req(R.id.sendButton), req(R.id.commentEditText), req(R.id.progressBar),
                req(R.id.commentCount)
            )
        }
    }
}
