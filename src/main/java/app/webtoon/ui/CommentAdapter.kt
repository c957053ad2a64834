/*
 * Shows comments from a mutable list in a RecyclerView, each with a like button and, for the
 * current user's own comments, a delete button. Like clicks go to an ItemClickHandler built with
 * the comment, holder and adapter. Delete clicks go to ActionClickListener kind 0, which passes
 * the comment to onCommentClick.
 */
package app.webtoon.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.gone
import app.binding.visible
import app.binding2.CommentItemBinding
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.webtoon.model.CommentData

/**
 * commentList is read directly on every bind and count, so any change to it needs the matching
 * notify call before the list shows it.
 */
class CommentAdapter(
    val commentList: MutableList<CommentData>,
    val onLikeClick: MixedActionHandler,
    val onCommentClick: ActionCallback,
    val currentUserId: String
) : RecyclerView.Adapter<CommentAdapter.CommentViewHolder>() {

    class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = CommentItemBinding.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.comment_item, parent, false)
        return CommentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return commentList.size
    }

    /**
     * Views are recycled, so the like icon and delete visibility are set in both branches to clear
     * the previous item's state.
     */
    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val comment = commentList[position]
        holder.binding.apply {
            title.text = comment.userNickname
            this.comment.text = comment.content
            likeCount.text = comment.likeCount
            date.text = comment.createTime

            if (comment.userLike) {
                likeButton.setImageResource(R.drawable.favorite_on_svg)
            } else {
                likeButton.setImageResource(R.drawable.favorite_off_svg)
            }

            // Ownership is decided by string equality between the comment's userId and
            // currentUserId.
            if (comment.userId == currentUserId) {
                deleteButton.visible()
            } else {
                deleteButton.gone()
            }

            // Listeners are rebuilt on each bind and capture this item's comment rather than its
            // position.
            likeButton.setOnClickListener(
                ItemClickHandler(
                    comment,
                    holder,
                    this@CommentAdapter,
                    0
                )
            )
            deleteButton.setOnClickListener(ActionClickListener(this@CommentAdapter, 0, comment))
        }
    }
}
