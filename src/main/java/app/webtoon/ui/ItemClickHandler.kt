/*
 * One click listener serves three unrelated buttons, chosen by type. Its three untyped arguments
 * are cast separately in each case, so a caller must pass them in the order that case expects or
 * the cast throws. Type 0 toggles a comment like, type 1 selects an episode in the popup, and any
 * other type resends a signup verification code.
 */
package app.webtoon.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ViewUtils
import app.binding2.FindPasswordBinding
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.webtoon.Episode
import co.dalvaren.pentacomix.signuplogin.page.SignupFragment
import co.dalvaren.pentacomix.webtoon.model.CommentData

class ItemClickHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val type: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // Comment adapter like click (first=item, second=holder, third=adapter)
                val item = first as CommentData
                val isCurrentlyLiked = item.userLike
                val holder = second as CommentAdapter.CommentViewHolder
                // The count is adjusted from the text on screen, not from the item. For example,
                // "7" on an unliked comment becomes "8" with the filled icon, and is then copied
                // back to item.likeCount before the adapter's callback runs.
                if (isCurrentlyLiked) {
                    item.userLike = !item.userLike
                    holder.binding.likeButton.setImageResource(R.drawable.favorite_off_svg)
                    holder.binding.likeCount.text = (holder.binding.likeCount.text.toString().toInt() - 1).toString()
                } else {
                    item.userLike = !item.userLike
                    holder.binding.likeButton.setImageResource(R.drawable.favorite_on_svg)
                    holder.binding.likeCount.text = (holder.binding.likeCount.text.toString().toInt() + 1).toString()
                }
                item.likeCount = holder.binding.likeCount.text.toString()
                (third as CommentAdapter).onLikeClick.invoke(item)
            }
            1 -> {
                // Episode popup adapter click (first=holder, second=adapter, third=episode)
                val holder = first as EpisodePopupAdapter.EpisodeViewHolder
                val itemView = holder.binding.rootLayout as ConstraintLayout
                // The clicked row is painted at once. notifyDataSetChanged then rebinds every row
                // after the selected number changes, before the click callback runs.
                itemView.setBackgroundResource(R.drawable.rounded_bg_grey)
                val selectedEpisode = third as Episode
                val clickedNumber = selectedEpisode.episodeNumber
                val adapter = second as EpisodePopupAdapter
                adapter.selectedEpisodeNumber = clickedNumber
                adapter.notifyDataSetChanged()
                adapter.onEpisodeClick.invoke(selectedEpisode)
            }
            else -> {
                // Signup resend button (first=fragment, second=email, third=binding)
                val fragment = first as SignupFragment
                val emailId = second as String
                fragment.signupController.sendVerification(emailId)
                ViewUtils.showMessage(fragment, fragment.getString(R.string.otp_resent_successfully))
                // The old resend timer is cancelled before startResendTimers runs on the binding's
                // timer text and resend button.
                fragment.resendTimer?.cancel()
                val binding = third as FindPasswordBinding
                fragment.startResendTimers(binding.timerText, binding.resendOtpButton)
            }
        }
    }
}
