package app.profile;

import android.view.View;
import android.widget.TextView;

import co.dalvaren.pentacomix.R;
import co.dalvaren.pentacomix.profile.page.MyProfileFragment;

import app.binding.ViewUtils;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.SingleDateSelector;
import com.google.android.material.datepicker.q_2;
import com.google.android.material.datepicker.y_2;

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
				p7.a_2.w(fragment).m();
				break;
			case 1:
				MyProfileFragmentBinder binder = fragment.getBinding().binder;
				if (binder == null) {
					return;
				}

				MyProfileFragment myProfileFragment = (MyProfileFragment) binder.fragmentRef.get();

				if (myProfileFragment != null && myProfileFragment.I != null) {
					MyProfileFragment myProfileFragment2 = (MyProfileFragment) binder.fragmentRef.get();

					if (myProfileFragment2 != null) {
						long todays = y_2.d().getTimeInMillis();
						CalendarConstraints.b_2 constraintsBuilder = new CalendarConstraints.b_2();
						constraintsBuilder.b = todays;
						long yesterday = y_2.d().getTimeInMillis();
						constraintsBuilder.e = new DateValidatorPointBackward(yesterday);
						MaterialDatePicker.e_2 background = new MaterialDatePicker.e_2<>(new SingleDateSelector());
						background.e = "Select date";
						background.d = 0;
						background.c = constraintsBuilder.a();
						background.b = R.style.ThemeOverlay_App_DatePicker;

						boolean changed = false;
						long theDate = 0;
						// The field may hold either format. "yyyy-MM-dd" is tried first because
						// the picker writes dates back in that form.
						String profileDate = String.valueOf(myProfileFragment2.getBinding().dateText.getText());
						if (profileDate.length() > 0) {
							try {
								DateFormat oldDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

								// Parsing in UTC gives midnight UTC of that day, e.g. "2000-01-15"
								// gives 947894400000.
								oldDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
								Date parse = oldDateFormat.parse(profileDate);
								if (parse != null) {
									changed = true;
									theDate = parse.getTime();
								}
							}
							catch (Exception unused) {}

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
							Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
							// Field 1 is Calendar.YEAR.
							instance.add(1, -20);
							theDate = instance.getTimeInMillis();
						}

						background.f = theDate;

						MaterialDatePicker materialDatePicker = background.a();

						materialDatePicker.l0(myProfileFragment2.w(), "datePicker");

						q_2 positiveListener = selection -> {
							Long valueOf = (Long) selection;

							// Looked up again when a date is picked, since the fragment may be
							// gone by the time the user confirms.
							MyProfileFragment selectedFragment = (MyProfileFragment) binder.fragmentRef.get();
							// A null selection changes neither the field nor selectedDate.
							if (selectedFragment != null && valueOf != null) {
								TextView dateView = selectedFragment.getBinding().dateText;
								Date date = new Date(valueOf.longValue());
								String format = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);

								selectedFragment.selectedDate = format;
								dateView.setText(format);
							}
						};

						materialDatePicker.r0.add(positiveListener);
					}
				}
				break;
			default:
				// Any mode other than 0 or 1 hides the keyboard and drops focus from the edit
				// field.
				ViewUtils.hideKeyboard(fragment);
				fragment.getBinding().editField.clearFocus();
				break;
		}
	}

}
