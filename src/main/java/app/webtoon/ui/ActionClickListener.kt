/*
 * Routes clicks from several screens through one View.OnClickListener. The constructor fixes a
 * target object, an integer kind and a data object, and onClick casts target and data to whatever
 * types that kind expects before acting. Kinds 0, 1, 4, 5 and the fallback pass data to a callback
 * held by an adapter. Kind 2 restyles a purchase dialog, kind 6 opens the system notification
 * settings, kind 7 validates password fields and sends a request through a view model, and kind 8
 * starts email authentication with an OTP countdown. A mismatched kind and object pairing throws
 * ClassCastException only when clicked.
 */
package app.webtoon.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import app.binding2.FindPasswordBinding
import app.binding2.LoginBinding
import app.binding2.PentaPurchaseDialogBinding
import app.home.list.RecentAdapter
import app.home.list.SearchAdapter
import entity.SearchHistoryEntity
import app.signup.listeners.OtpCountdownTimer
import app.ui.adapter.PackageAdapter
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.webtoon.Episode
import co.dalvaren.pentacomix.library.model.RecentResponse
import co.dalvaren.pentacomix.notification.page.NotificationFragment
import co.dalvaren.pentacomix.profile.model.ChangePasswordRequest
import co.dalvaren.pentacomix.profile.model.ResetPasswordRequest
import co.dalvaren.pentacomix.profile.page.ChangePasswordFragment
import co.dalvaren.pentacomix.signuplogin.model.FindPasswordEmailAuthRequest
import co.dalvaren.pentacomix.signuplogin.page.LoginFragment
import co.dalvaren.pentacomix.transaction.model.PackageData
import co.dalvaren.pentacomix.webtoon.model.CommentData
import co.dalvaren.pentacomix.webtoon.page.EpisodesFragment
import kotlin.jvm.internal.Ref

class ActionClickListener(
    val target: Any,
    val kind: Int,
    val data: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind not handled explicitly, including 3 and negative values, falls to the else
        // branch, which treats target as a PackageAdapter.
        when (kind) {
            0 -> (target as CommentAdapter).onCommentClick.invoke(data as CommentData)
            // The position is found by equality in the adapter's episodes list, so indexOf gives
            // -1 when the episode is not in the list and the first index when equal episodes
            // repeat.
            1 -> (target as EpisodeAdapter).itemClickListener.invoke(target.episodes.indexOf(data as Episode), data)
            2 -> {
                val binding = target as PentaPurchaseDialogBinding
                // Marks the watch-ad option as selected and resets the purchase option, so only
                // one looks selected. Here data must be the EpisodesFragment, which is used only
                // to resolve the button label.
                binding.watchAdOption.setBackgroundResource(R.drawable.penta_purchase_dialog_item_selected)
                binding.purchaseOption.setBackgroundResource(R.drawable.penta_purchase_dialog_item)
                binding.readEpisodeButton.text =
                    (data as EpisodesFragment).getString(R.string.watch_ad_to_rent_for_free)
            }
            4 -> (target as SearchAdapter).webtoonListener.invoke(data as SearchHistoryEntity)
            5 -> (target as RecentAdapter).onItemClick.invoke(data as RecentResponse)
            6 -> {
                val notificationFragment = target as NotificationFragment
                // Create Intent to open the app's notification settings
                val context = notificationFragment.requireContext()
                // From API 26 the public settings action and package extra are used. Older
                // releases get the same action string plus package and uid extras.
                val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent().apply {
                        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                } else {
                    Intent().apply {
                        action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        putExtra("app_package", context.packageName)
                        putExtra("app_uid", context.applicationInfo?.uid)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                }
                // The bottom sheet passed as data is dismissed afterwards, whether or not a
                // settings screen opened.
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No settings screen available; ignore
                }
                (data as com.google.android.material.bottomsheet.BottomSheetDialog).dismiss()
            }
            7 -> {
                val changePasswordFragment = target as ChangePasswordFragment
                // A shared message used for every empty field.
                val validationError = changePasswordFragment.requireContext().getString(R.string.password_not_valid)
                val binding = data as LoginBinding
                val newPassword = binding.secondInput.text.toString()
                val confirmPassword = binding.thirdInput.text.toString()
                val currentPassword = binding.firstInput.text.toString()
                // Only viewType "change" runs the new-password checks and sends a change request.
                // Any other value skips those checks and later sends a reset request.
                val isPasswordChange = changePasswordFragment.viewType == "change"
                val newPasswordLayout = binding.secondInputLayout
                val currentPasswordLayout = binding.firstInputLayout
                val confirmPasswordLayout = binding.thirdInputLayout

                // Every check below runs even after one fails, so all field errors show together.
                // A later check can overwrite an earlier message on the same layout; for example,
                // the final mismatch check replaces an empty or length error on the
                // current-password layout.
                var isValid = true

                if (isPasswordChange) {
                    // Length is measured after trim, so "  abc  " counts as 3 characters and
                    // fails. The untrimmed text is what gets sent.
                    if (newPassword.trim().isEmpty()) {
                        newPasswordLayout.error = validationError
                        newPasswordLayout.isErrorEnabled = true
                        isValid = false
                    } else if (newPassword.trim().length < 6) {
                        newPasswordLayout.error = changePasswordFragment.requireContext()
                            .getString(R.string.at_least_8_characters_hint)
                        newPasswordLayout.isErrorEnabled = true
                        isValid = false
                    }

                    // Compared untrimmed and only in change mode. Two empty fields also match
                    // here.
                    if (newPassword == currentPassword) {
                        currentPasswordLayout.error = changePasswordFragment.requireContext()
                            .getString(R.string.lbl_current_password_new_password_match)
                        currentPasswordLayout.isErrorEnabled = true
                        isValid = false
                    }
                }

                if (confirmPassword.trim().isEmpty()) {
                    confirmPasswordLayout.error = validationError
                    confirmPasswordLayout.isErrorEnabled = true
                    isValid = false
                } else if (confirmPassword.trim().length < 6) {
                    confirmPasswordLayout.error = changePasswordFragment.requireContext()
                        .getString(R.string.at_least_8_characters_hint)
                    confirmPasswordLayout.isErrorEnabled = true
                    isValid = false
                }

                if (currentPassword.trim().isEmpty()) {
                    currentPasswordLayout.error = validationError
                    currentPasswordLayout.isErrorEnabled = true
                    isValid = false
                } else if (currentPassword.trim().length < 6) {
                    currentPasswordLayout.error = changePasswordFragment.requireContext()
                        .getString(R.string.at_least_8_characters_hint)
                    currentPasswordLayout.isErrorEnabled = true
                    isValid = false
                }

                // Compares the trimmed confirm and current texts, and on mismatch marks both of
                // those layouts.
                if (confirmPassword.trim() != currentPassword.trim()) {
                    confirmPasswordLayout.error = changePasswordFragment.requireContext()
                        .getString(R.string.lbl_password_not_match)
                    confirmPasswordLayout.isErrorEnabled = true

                    currentPasswordLayout.error = changePasswordFragment.requireContext()
                        .getString(R.string.lbl_password_not_match)
                    currentPasswordLayout.isErrorEnabled = true

                    isValid = false
                }

                // Errors are cleared only when every check passes. After a failed attempt, fields
                // that passed keep whatever error state they had before.
                if (isValid) {
                    newPasswordLayout.isErrorEnabled = false
                    confirmPasswordLayout.isErrorEnabled = false
                    currentPasswordLayout.isErrorEnabled = false

                    val isPasswordChange = changePasswordFragment.viewType == "change"

                    if (isPasswordChange) {
                        // email and nickname are asserted with !!, so a null on the fragment
                        // throws NullPointerException here, after validation has passed.
                        changePasswordFragment.moreViewModel.setPasswordChange(
                            ChangePasswordRequest(
                                currentPassword = currentPassword,
                                password = newPassword,
                                email = changePasswordFragment.email!!,
                                nickname = changePasswordFragment.nickname!!,
                            )
                        )
                    } else {
                        // The reset request takes email and cpt from the fragment, each asserted
                        // non-null, and sends the first input's text as the password.
                        changePasswordFragment.moreViewModel.setPasswordReset(
                            ResetPasswordRequest(
                                email = changePasswordFragment.email!!,
                                cpt = changePasswordFragment.cpt!!,
                                password = currentPassword
                            )
                        )
                    }
                }
            }
            8 -> {
                val loginFragment = target as LoginFragment
                // The generic cast is unchecked, so a wrong element type only fails when element
                // is first used.
                val binding = data as Ref.ObjectRef<FindPasswordBinding>
                // Handle find password action
                loginFragment.findPasswordRequest.email = binding.element.emailInput.text.toString()

                // Request OTP
                loginFragment.getLoginController().requestEmailAuthentication(
                    FindPasswordEmailAuthRequest(loginFragment.findPasswordRequest.email)
                )

                // Switch to OTP verification area
                binding.element.findPasswordArea.visibility = View.GONE
                // The email request is sent before the UI switches, and the instruction text
                // embeds the entered email.
                binding.element.otpArea.visibility = View.VISIBLE
                binding.element.titleText.setText(R.string.email_authentication)
                binding.element.emailText.text =
                    loginFragment.getString(R.string.otp_pin_instruction, binding.element.emailInput.text.toString())

                // Start countdown timer
                loginFragment.countDownTimer = OtpCountdownTimer(
                    binding.element.timerText,
                    binding.element.resendOtpButton,
                    loginFragment
                )
                // Each click builds a new timer and stores it on the fragment, replacing the
                // previous reference.
                loginFragment.countDownTimer?.start()
            }
            else -> (target as PackageAdapter).listener.invoke(data as PackageData)
        }
    }
}
