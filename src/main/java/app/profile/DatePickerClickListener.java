/*
 * One click handler class serves three controls of the profile-editing screen, and the mode passed
 * to the constructor chooses between them. Mode 0 navigates up, mode 1 opens a date picker, and
 * any other mode hides the keyboard and clears focus from the nickname field. The date-picker path
 * reaches the fragment through the binding's weak fragment reference and seeds the picker from the
 * date text already shown. When the user confirms, it writes the chosen date back to both the
 * fragment and the text field in yyyy-MM-dd form.
 */
package app.profile;

import android.view.View;
import android.widget.TextView;

import co.dalvaren.pentacomix.R;
import co.dalvaren.pentacomix.profile.page.MyProfileFragment;

import app.binding.ViewUtils;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import androidx.navigation.fragment.NavHostFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DatePickerClickListener implements View.OnClickListener {
	public final int mode;
	public final MyProfileFragment fragment;

	public DatePickerClickListener(MyProfileFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0:
				NavHostFragment.findNavController(fragment).navigateUp();
				break;
			case 1:
				// Nothing happens if the binding has no state object yet.
				MyProfileFragmentBinder binder = fragment.getBinding().uiState;
				if (binder == null) {
					return;
				}

				MyProfileFragment myProfileFragment = (MyProfileFragment) binder.fragmentRef.get();

				// The fragment behind the weak reference must still exist and be attached, because
				// the dialog is shown on its child fragment manager.
				if (myProfileFragment != null && myProfileFragment.isAdded()) {
					MyProfileFragment myProfileFragment2 = (MyProfileFragment) binder.fragmentRef.get();

					if (myProfileFragment2 != null) {
						long todays = MaterialDatePicker.todayInUtcMilliseconds();
						CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
						// The end bound and the backward validator both use today's UTC date, so
						// later dates cannot be picked.
						constraintsBuilder.setEnd(todays);
						long yesterday = MaterialDatePicker.todayInUtcMilliseconds();
						constraintsBuilder.setValidator(DateValidatorPointBackward.before(yesterday));
						MaterialDatePicker.Builder<Long> background = MaterialDatePicker.Builder.datePicker();
						background.setTitleText("Select date");
						background.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR);
						background.setCalendarConstraints(constraintsBuilder.build());
						background.setTheme(R.style.ThemeOverlay_App_DatePicker);

						// changed records whether either parse succeeded, and theDate holds the
						// picker's starting selection in UTC milliseconds.
						boolean changed = false;
						long theDate = 0;
						String profileDate = String.valueOf(myProfileFragment2.getBinding().dateInput.getText());
						if (profileDate.length() > 0) {
							try {
								// The stored form is tried first; for example, "1999-04-02" parses
								// to midnight UTC of that day.
								DateFormat oldDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

								oldDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
								Date parse = oldDateFormat.parse(profileDate);
								if (parse != null) {
									changed = true;
									theDate = parse.getTime();
								}
							}
							catch (Exception unused) {}

							// Falls back to the display form, for example "02 Apr, 1999". Parse
							// errors in either format are swallowed, so malformed text just leaves
							// changed false.
							if (!changed) {
								try {
									DateFormat newDateFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.US);

									newDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
									Date parse = newDateFormat.parse(profileDate);
									if (parse != null) {
										changed = true;
										theDate = parse.getTime();
									}

								}
								catch (Exception unused2) {}
							}
						}

						// Without a parsable date, start the picker twenty years back
						if (!changed) {
							// This is the current UTC time minus twenty years, not a midnight
							// value like the parsed dates.
							Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
							instance.add(Calendar.YEAR, -20);
							theDate = instance.getTimeInMillis();
						}

						background.setSelection(theDate);

						MaterialDatePicker<Long> materialDatePicker = background.build();

						materialDatePicker.show(myProfileFragment2.getChildFragmentManager(), "datePicker");

						MaterialPickerOnPositiveButtonClickListener<Long> positiveListener = selection -> {
							Long valueOf = selection;

							// The fragment is read again when the user confirms, since it may be
							// gone by then; a null selection is ignored.
							MyProfileFragment selectedFragment = (MyProfileFragment) binder.fragmentRef.get();
							if (selectedFragment != null && valueOf != null) {
								TextView dateView = selectedFragment.getBinding().dateInput;
								Date date = new Date(valueOf.longValue());
								// Formatting in UTC matches the UTC midnight value the picker
								// returns, so the day does not shift with the device's time zone.
								DateFormat selectedDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
								selectedDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
								String format = selectedDateFormat.format(date);

								selectedFragment.setSelectedDate(format);
								dateView.setText(format);
							}
						};

						materialDatePicker.addOnPositiveButtonClickListener(positiveListener);
					}
				}
				break;
			default:
				// Any mode other than 0 or 1 ends editing of the nickname field.
				ViewUtils.hideKeyboard(fragment);
				fragment.getBinding().nickNameInput.clearFocus();
				break;
		}
	}

}
