// Stand-in for com.github.aabhasr1:OtpView (not served): a digit field that reports when the code is complete.
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

public class OtpTextView extends FrameLayout {
    private final EditText otpChildEditText;
    private final int length;
    private OTPListener otpListener;

    public OtpTextView(Context context) {
        this(context, null);
    }

    public OtpTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, co.dalvaren.pentacomix.R.styleable.OtpTextView);
        length = a.getInt(co.dalvaren.pentacomix.R.styleable.OtpTextView_otp_length, 4);
        a.recycle();
        // One number field with wide letter spacing stands in for the library's row of one box per
        // digit, and only otp_length is read from the attributes.
        otpChildEditText = new EditText(context);
        otpChildEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        otpChildEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(length)});
        otpChildEditText.setGravity(Gravity.CENTER);
        otpChildEditText.setLetterSpacing(0.5f);
        addView(otpChildEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        otpChildEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (otpListener != null) {
                    otpListener.onInteractionListener();
                    if (s.length() == length) {
                        otpListener.onOTPComplete(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public OTPListener getOtpListener() {
        return otpListener;
    }

    public void setOtpListener(OTPListener otpListener) {
        this.otpListener = otpListener;
    }

    public String getOTP() {
        return otpChildEditText.getText().toString();
    }

    public void setOTP(CharSequence otp) {
        otpChildEditText.setText(otp);
    }

    public void requestFocusOTP() {
        otpChildEditText.requestFocus();
    }
}
