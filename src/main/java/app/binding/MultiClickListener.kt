/*
 * Handles clicks for many screens by choosing one behaviour from listenerType and casting the
 * untyped target t to the class that behaviour needs. The behaviours cover closing dialogs,
 * showing or hiding the webtoon viewer's controls, moving back through navigation, and toggling a
 * feedback agreement box. Others call a search-history callback, open the attendance reward,
 * notify close listeners, and toggle notifications with a prompt when the system blocks them. The
 * rest clear password focus, submit a leave-service request, or hide a purchase sheet. Values with
 * no branch, such as 2, 8, 9 or 17, fall to the else branch, which expects a
 * TransactionHistoryFragment.
 */
package app.binding

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentManager
import app.home.list.SearchAdapter
import androidx.navigation.fragment.NavHostFragment
import app.webtoon.ui.ClickHandler
import app.webtoon.ui.WebtoonImageAdapter
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.event.page.EventFragment
import co.dalvaren.pentacomix.help.page.FeedbackPagerFragment
import co.dalvaren.pentacomix.help.page.HelpFragment
import co.dalvaren.pentacomix.home.page.AllWebtoonFragment
import co.dalvaren.pentacomix.home.page.gift.attendance.AttendanceRewardFragment
import co.dalvaren.pentacomix.home.page.gift.attendance.AttendanceSelection
import co.dalvaren.pentacomix.home.page.gift.easter.EasterSelectionFragment
import co.dalvaren.pentacomix.home.page.gift.valentine.GiftSelectionFragment
import co.dalvaren.pentacomix.home.page.gift.valentine.WelcomeFragment
import co.dalvaren.pentacomix.notification.page.NotificationFragment
import co.dalvaren.pentacomix.profile.page.ChangePasswordFragment
import co.dalvaren.pentacomix.profile.page.LeaveServiceFragment
import co.dalvaren.pentacomix.transaction.page.JoinPentaFragment
import co.dalvaren.pentacomix.transaction.page.TransactionHistoryFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.core.app.NotificationManagerCompat

/**
 * t is cast per branch at click time, so a listenerType paired with the wrong object throws
 * ClassCastException when clicked.
 */
class MultiClickListener(val t : Any, val listenerType : Int) : View.OnClickListener {


    override fun onClick(v: View?) {

        when (listenerType) {

            0 -> {
                (t as Dialog).dismiss()
            }
            1 -> {

                // Here t is the image adapter, and the tap acts on the viewer it holds.
                val viewer = (t as WebtoonImageAdapter).viewer

                // ✅ Stop auto-scroll if running
                if (viewer.scrollController.running) {
                    // Any tap that reaches this branch stops a running auto-scroll, whether the
                    // controls are about to be shown or hidden.
                    viewer.stopAutoScroll()
                }

                // ✅ Toggle UI visibility
                if (viewer.binding.layoutToolbar.visibility == View.VISIBLE) {
                    viewer.binding.layoutToolbar.visibility = View.GONE
                    viewer.binding.parentLayoutBottom.visibility = View.GONE
                    viewer.binding.settingsLayout.visibility = View.GONE
                } else {
                    viewer.binding.layoutToolbar.visibility = View.VISIBLE
                    viewer.binding.parentLayoutBottom.visibility = View.VISIBLE
                    viewer.binding.settingsLayout.visibility = View.VISIBLE
                }
            }
            3 -> {
                NavHostFragment.findNavController(t as EventFragment).navigateUp()
            }
            4 -> {
                val currentFragment = (t as FeedbackPagerFragment)

                // The icon follows the old value: true shows unchecked and false shows checked.
                // The flag is then flipped to match.
                if (currentFragment.agreeChecked) {
                    currentFragment.binding.checkIcon.setImageResource(R.drawable.icon_checkoff)
                } else {
                    currentFragment.binding.checkIcon.setImageResource(R.drawable.icon_checkon)
                }

                currentFragment.agreeChecked = !currentFragment.agreeChecked
                // Called after the flip so the submit button is updated against the new agreement
                // state.
                currentFragment.updateSubmitButton()
            }
            5 -> {
                NavHostFragment.findNavController(t as HelpFragment).popBackStack()
            }
            6 -> {
                NavHostFragment.findNavController(t as AllWebtoonFragment).navigateUp()
            }
            7 -> {
                (t as SearchAdapter).searchHistoryListener.invoke()
            }

            10 -> {

                val now = System.currentTimeMillis()

                // Debounce using the static lastClickTime on AttendanceSelection. Clicks at 1000
                // ms and 1100 ms open one reward screen, because 1100 < 1200.
                if (now < AttendanceSelection.lastClickTime + 200) return

                AttendanceSelection.lastClickTime = now

                // The timestamp is already updated, so even a click with no model blocks the next
                // 200 ms.
                val webtoonData = (t as AttendanceSelection).attendanceModel ?: return

                val dialogFragment = AttendanceRewardFragment()
                val bundle = Bundle()
                // The model goes to the reward screen as a Parcelable argument under the
                // "attendanceModel" key.
                bundle.putParcelable("attendanceModel", webtoonData)
                dialogFragment.arguments = bundle
                val manager: FragmentManager = (t as AttendanceSelection).parentFragmentManager
                val transaction = manager.beginTransaction()
                // The fade animations apply to enter and exit only. Pop animations are 0, meaning
                // none.
                transaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out, 0, 0)
                // Replaces whatever the attendance container holds. No back-stack entry is added,
                // so Back does not restore the selection screen.
                transaction.replace(R.id.fragment_container_attendance, dialogFragment, null)
                transaction.commit()
            }
            11 -> {
                // Notify the close listener of EasterSelectionFragment
                (t as EasterSelectionFragment).dialogCloseListener?.close()
            }
            12 -> {
                // Notify the close listener of GiftSelectionFragment
                (t as GiftSelectionFragment).closeListener?.close()
            }
            13 -> {
                // Notify the close listener of WelcomeFragment
                (t as WelcomeFragment).dialogCloseListener?.close()
            }

            14 -> {
                val fragment = t as NotificationFragment

                // Turning the setting off only syncs. Turning it on sets the flag to true first,
                // then checks whether the system allows notifications for the app.
                if (fragment.notificationEnabled) {
                    fragment.notificationEnabled = false
                    fragment.syncNotificationSetting()
                } else {
                    fragment.notificationEnabled = true

                    val notificationManagerCompat =
                        NotificationManagerCompat.from(fragment.requireContext()).areNotificationsEnabled()

                    // When the system blocks notifications, a sheet that cannot be cancelled is
                    // shown instead of syncing. Its close button uses ClickHandler type 8. Its
                    // settings button uses the ActionClickListener from app.webtoon.ui, which is a
                    // different class from the one in this package.
                    if (!notificationManagerCompat) {

                        val bottomSheetDialog = BottomSheetDialog(fragment.requireContext())

                        val view = fragment.layoutInflater.inflate(
                            R.layout.enable_notification_layout,
                            null
                        )

                        val closeButton = view.findViewById<Button>(R.id.closeButton)
                        val settingButton = view.findViewById<Button>(R.id.settingButton)

                        closeButton.setOnClickListener(ClickHandler(bottomSheetDialog,8))
                        settingButton.setOnClickListener(app.webtoon.ui.ActionClickListener(fragment,6,bottomSheetDialog))

                        bottomSheetDialog.setCancelable(false)
                        bottomSheetDialog.setContentView(view)
                        bottomSheetDialog.show()

                    } else {
                        // permission already allowed → just sync
                        fragment.syncNotificationSetting()
                    }
                }

                // Set on every path of this branch, whether the setting was turned on or off.
                fragment.showResultToast = true

            }
            15 -> {
                val fragment = (t as ChangePasswordFragment)
                // The keyboard is hidden first, then focus is cleared from all three password
                // fields so no field keeps the cursor.
                ViewUtils.hideKeyboard(fragment)
                fragment.binding.secondInput.clearFocus()
                fragment.binding.thirdInput.clearFocus()
                fragment.binding.firstInput.clearFocus()
            }
            16 -> {
                val fragment = (t as LeaveServiceFragment)
                val inputText = fragment.binding.inputText as TextInputEditText
                // A disabled input means a preset reason was chosen, so the request is sent with
                // the fixed text "other" and no length check.
                if (inputText.isEnabled) {
                    // The text must have at least 10 characters: 9 characters shows the toast,
                    // and 10 characters submits.
                    if ((fragment.binding.textField as TextInputLayout).editText?.text.toString().length >= 10) {
                        // The length is checked on textField's edit text, but the submitted text
                        // comes from inputText. If editText were null, the check would see the
                        // string "null", with 4 characters, and show the toast.
                        val myTextVal = inputText.text.toString()
                        fragment.viewModel.leaveService(fragment.selectedReasonTag, myTextVal)
                    }else{
                        val text = fragment.getString(R.string.please_enter_atleast_10)
                        ViewUtils.showToast(fragment,text)
                    }
                } else {
                    fragment.viewModel.leaveService(fragment.selectedReasonTag, "other")
                }
            }
            18 -> {

                // After this cast, Kotlin smart-casts t, so the next line uses it as
                // JoinPentaFragment.
                t as JoinPentaFragment

                // The sheet is hidden, not dismissed, and only when it is showing. A null sheet is
                // skipped.
                t.bottomSheetDialog?.let {
                    if (it.isShowing) {
                        it.hide()
                    }
                }

            }
            else -> {
                // Fallback for every unlisted listenerType. It moves up one level from the
                // transaction history screen.
                val transactionHistoryFragment = t as TransactionHistoryFragment
                NavHostFragment.findNavController(transactionHistoryFragment).navigateUp()
            }
        }

    }

}
