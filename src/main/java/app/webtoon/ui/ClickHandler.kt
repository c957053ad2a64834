package app.webtoon.ui

import android.app.Dialog
import android.util.Log
import android.view.View
import app.binding.ViewUtils
import co.dalvaren.pentacomix.common.model.enumeration.Status
import co.dalvaren.pentacomix.help.model.FeedbackAddRequest
import co.dalvaren.pentacomix.help.page.FeedbackPagerFragment
import co.dalvaren.pentacomix.home.page.gift.attendance.AttendanceRewardFragment
import co.dalvaren.pentacomix.webtoon.page.DetailsFragment

/**
 * One click listener for several views; kind picks the branch and fixes what target must be:
 * 0 expands or collapses the synopsis of DetailsFragment,
 * 3 sends the feedback form of FeedbackPagerFragment, 5 closes the attendance dialog of
 * AttendanceRewardFragment, 8 dismisses a dialog.
 */
class ClickHandler(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val synopsis = (target as DetailsFragment).binding.synopsisText
                synopsis.maxLines = if (synopsis.maxLines == SYNOPSIS_LINES) Int.MAX_VALUE else SYNOPSIS_LINES
            }
            3 -> {
                val fragment = target as FeedbackPagerFragment
                ViewUtils.hideKeyboard(fragment)
                fragment.viewModel.setAddFeedback(
                    FeedbackAddRequest(
                        userNickname = fragment.binding.nickName.text.toString(),
                        userEmail = fragment.binding.email.text.toString(),
                        feedbackType = fragment.binding.categoryInputText.editText?.text.toString(),
                        feedbackStatus = Status.CREATED.toString(),
                        content = fragment.binding.description.text.toString()
                    )
                )
            }
            5 -> (target as AttendanceRewardFragment).closeListener?.close()
            8 -> (target as Dialog).dismiss()
        }
    }

    companion object {
        // lines of the synopsis while collapsed
        private const val SYNOPSIS_LINES = 3

        const val SIGN_OUT_CASE = "sign_out"

        // Records which account action was clicked.
        @JvmStatic
        fun clickLog(case: String) {
            Log.i("ClickHandler", "click: $case")
        }
    }
}
