/*
 * Handles clicks on sign-up views, with the mode fixed at construction choosing the branch on each
 * click. The date branch writes straight into the fragment's date field. The policy branch reads
 * the setting view model's current state and either shows the policy it already holds or asks the
 * view model to load it.
 */
package listeners

import android.view.View
import app.binding.ViewUtils
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.PolicyType
import co.dalvaren.pentacomix.setting.viewmodel.ViewState
import co.dalvaren.pentacomix.signuplogin.page.SignupFragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Sign-up: mode 0 opens the birthday picker (dates up to today, 20 years back by default) and writes
 * yyyy-MM-dd into the date field; any other mode shows the privacy policy, loading it first.
 */
class DateAndPolicyClickListener(
    val fragment: SignupFragment,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // today is midnight UTC of the current day in milliseconds; it caps both the
                // calendar's end and the validator, so no future birthday can be chosen.
                val today = MaterialDatePicker.todayInUtcMilliseconds()
                val constraints = CalendarConstraints.Builder()
                    .setEnd(today)
                    .setValidator(DateValidatorPointBackward.before(today))
                    .build()
                // Subtracting 20 years from a UTC calendar keeps the current time of day, and that
                // millisecond value becomes the picker's initial selection.
                val start = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                start.add(Calendar.YEAR, -20)
                val picker = MaterialDatePicker.Builder.datePicker()
                    .setCalendarConstraints(constraints)
                    .setTheme(R.style.ThemeOverlay_App_DatePicker)
                    .setSelection(start.timeInMillis)
                    .build()
                picker.addOnPositiveButtonClickListener { selection ->
                    val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    // The selection is in UTC milliseconds, so formatting in UTC keeps the chosen
                    // day. Formatted in a zone behind UTC, a midnight-UTC selection would show as
                    // the previous day.
                    format.timeZone = TimeZone.getTimeZone("UTC")
                    fragment.binding.date.setText(format.format(Date(selection)))
                }
                picker.show(fragment.childFragmentManager, "datePicker")
            }
            else -> {
                // Any state other than PrivacyPolicySuccess gives null here.
                val policyData = (fragment.settingViewModel.state.value as? ViewState.PrivacyPolicySuccess)?.policyData
                // With no success state, or with null or empty content, the click only triggers
                // loadPolicy and shows nothing itself.
                if (policyData?.content.isNullOrEmpty()) {
                    fragment.settingViewModel.loadPolicy(PolicyType.PRIVACY.toString())
                } else {
                    ViewUtils.showPolicy(fragment, policyData?.title, policyData?.content)
                }
            }
        }
    }
}
