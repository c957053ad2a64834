/*
 * Handles the comments screen's buttons by action code. Code 0 navigates up. Any other code posts
 * the edit text as a comment on the current episode, then clears the field and hides the keyboard.
 */
package app.webtoon.ui

import android.view.View
import androidx.navigation.fragment.findNavController
import app.binding.hideKeyboard
import app.binding.showToast
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.TargetType
import co.dalvaren.pentacomix.webtoon.page.CommentsFragment

class CommentSubmitListener(private val fragment: CommentsFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.findNavController().navigateUp()
            else -> {
                // Only an empty field is rejected with a toast; whitespace-only text counts as not
                // empty and is sent.
                if (fragment.binding.commentEditText.text.isNotEmpty()) {
                    fragment.webtoonController.addComment(
                        TargetType.EPISODE.toString(),
                        fragment.webtoonController.currentEpisode.episodeId,
                        fragment.binding.commentEditText.text.toString()
                    )
                    fragment.binding.commentEditText.setText("")
                    fragment.hideKeyboard()
                } else fragment.showToast(fragment.getString(R.string.please_enter_something))
            }
        }
    }
}
