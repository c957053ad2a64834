// Stand-in for com.github.aabhasr1:OtpView (not served): the OTP entry callbacks.
package in.aabhasjindal.otptextview;

public interface OTPListener {
    void onInteractionListener();

    void onOTPComplete(String otp);
}
