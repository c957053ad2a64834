/*
 * Handles clicks for many screens by choosing a behaviour from the integer typeA and casting the
 * untyped target t to the class that behaviour expects. Each branch works on one screen: it closes
 * a dialog or bottom sheet, toggles an FAQ answer, clears search text, claims an attendance
 * reward, navigates, or toggles a leave-service confirmation. Only the callers keep typeA matched
 * to the real type of t. A mismatch throws ClassCastException when the view is clicked, not when
 * the listener is built. Any typeA without its own branch, such as 8 or 9, falls to the else
 * branch, which expects a FindEmailFragment.
 */
package app.binding

import androidx.core.content.ContextCompat
import android.app.Dialog
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.navigation.NavController
import app.help.ui.FaqAdapter
import androidx.navigation.fragment.NavHostFragment
import app.webtoon.ui.DialogManager
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.home.page.WebtoonSearchFragment
import co.dalvaren.pentacomix.home.page.gift.attendance.AttendanceRewardFragment
import co.dalvaren.pentacomix.home.page.gift.easter.EasterRewardFragment
import co.dalvaren.pentacomix.home.page.gift.valentine.RewardFragment
import co.dalvaren.pentacomix.library.page.LibraryFragment
import co.dalvaren.pentacomix.library.page.RecentFragment
import co.dalvaren.pentacomix.library.page.SubscriptionFragment
import co.dalvaren.pentacomix.main.controller.MainActivity
import co.dalvaren.pentacomix.notification.page.NotificationFragment
import co.dalvaren.pentacomix.profile.page.LeaveServiceFragment
import co.dalvaren.pentacomix.signuplogin.page.FindEmailFragment
import co.dalvaren.pentacomix.webtoon.page.WebtoonMainFragment
import com.google.android.material.button.MaterialButton

/**
 * t is the object the selected branch acts on, and typeA selects the branch. Both are fixed at
 * construction, so one instance always performs the same action.
 */
class ActionClickListener(val t : Any, val typeA : Int) : View.OnClickListener {

    override fun onClick(view: View?) {

        when (typeA) {

            // Here t must be a plain Dialog, and a click closes it.
            0 -> {
                (t as Dialog).dismiss()
            }
            1 -> {
                (t as WebtoonMainFragment).bottomSheetGuest.hide()

            }
            2 -> {
                (t as DialogManager).watchAdBottomSheet.dismiss()
            }
            3 -> {

                // The answer's visibility is the only state read. GONE expands it and shows the up
                // arrow. Any other visibility, including INVISIBLE, collapses it to GONE and shows
                // the down arrow.
                val faqViewHolder = (t as FaqAdapter.FaqViewHolder)
                if (faqViewHolder.binding.answerLayout.visibility == View.GONE) {
                    faqViewHolder.binding.answerLayout.visibility = View.VISIBLE
                    faqViewHolder.binding.arrowIcon.setImageResource(R.drawable.arrow_up_svg)
                } else {
                    faqViewHolder.binding.answerLayout.visibility = View.GONE
                    faqViewHolder.binding.arrowIcon.setImageResource(R.drawable.arrow_down_svg)
                }
            }
            4 -> {
                ((t as WebtoonSearchFragment).binding.searchEditText as EditText).setText("")
            }
            5 -> {

                // Debounce for the claim: claimCounter is a shared static timestamp on
                // AttendanceRewardFragment. A click at 1150 ms after an accepted click at 1000 ms
                // is dropped because 1150 < 1200, while a click at 1200 ms goes through.
                val now = System.currentTimeMillis()

                if (now < AttendanceRewardFragment.claimCounter + 200 ) return

                // The timestamp is stored before the claim call, so repeat taps during the call
                // are already rejected.
                AttendanceRewardFragment.claimCounter = now

                (t as AttendanceRewardFragment).homeController.claimAttendanceDay()

            }
            6 -> {
                (t as EasterRewardFragment).dialogCloseListener?.close()
            }
            7 -> {
                // Notify the close listener of RewardFragment
                (t as RewardFragment).dialogCloseListener?.close()
            }
            10 -> {

                // Opens the search screen through a global action, passing action-only directions
                // with no arguments.
                ViewUtils.navigate(
                    NavHostFragment.findNavController(t as LibraryFragment),
                    androidx.navigation.ActionOnlyNavDirections(R.id.action_global_webtoonSearchFragment)
                )

            }
            11 -> {

                // Opens login through the global action with no arguments and no navigation
                // options.
                NavHostFragment.findNavController(t as RecentFragment).navigate(R.id.action_global_loginFragment,null, null)

            }
            12 -> {


                val navController: NavController = NavHostFragment.findNavController(t as SubscriptionFragment)
                // Navigation to login happens only while the library screen, whose pager shows this
                // tab, is the current destination. A null result or any other id does nothing.
                if (navController.currentDestination?.id == R.id.libraryFragment) {
                    navController.navigate(R.id.action_global_loginFragment,null, null)
                }
            }

            // Quits the app from the rooted-device warning. The sheet is dismissed first, so its
            // window is not left attached when finishAffinity finishes this activity and the
            // same-affinity activities below it in the task.
            13 -> {
                val bottomSheetDialog = ((t as MainActivity).rootedDeviceBottomSheet)
                bottomSheetDialog.dismiss()
                t.finishAffinity()
            }
            14 -> {
                // Moves up one level in the navigation graph from the notification screen.
                NavHostFragment.findNavController(t as NotificationFragment).navigateUp()
            }
            15 -> {

                val fragment = (t as LeaveServiceFragment)

                // The icon follows the flag's value before the flip: true shows the unchecked icon
                // and false shows the checked icon. The flip that follows makes the icon and the
                // new flag agree.
                if (fragment.isLeaving) {
                    (fragment.binding.checkImage as ImageView).setImageResource(R.drawable.icon_checkoff)
                } else {

                    (fragment.binding.checkImage as ImageView).setImageResource(R.drawable.icon_checkon)
                }

                fragment.isLeaving = !fragment.isLeaving

                // The submit button follows the new flag. When it is true, the button is enabled
                // with the primary tint. When it is false, the button is disabled with the grey
                // tint, so the user can submit only while the box is checked.
                if (fragment.isLeaving) {
                    val viewBtnActiveColor = ContextCompat.getColorStateList(fragment.requireContext(), R.color.colorPrimary)
                    (fragment.binding.submitButton as MaterialButton).setBackgroundTintList(viewBtnActiveColor)
                    (fragment.binding.submitButton as MaterialButton).isEnabled =true

                } else {
                    val viewBtnDefaultColor = ContextCompat.getColorStateList(fragment.requireContext(), R.color.grey_D1D5DB)
                    (fragment.binding.submitButton as MaterialButton).setBackgroundTintList(viewBtnDefaultColor)
                    (fragment.binding.submitButton as MaterialButton).isEnabled =false
                }

            }
            else -> {
                // Fallback for every unlisted typeA. It pops the back stack of the
                // FindEmailFragment's navigation controller.
                NavHostFragment.findNavController(t as FindEmailFragment).popBackStack()
            }
        }

    }

}
