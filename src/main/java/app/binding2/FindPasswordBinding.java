package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.dalvaren.pentacomix.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.aabhasjindal.otptextview.OtpTextView;

import views.ViewFinder;

/**
 * View holder for the find-password layout. All fields are final and set once. inflate checks
 * every required view before constructing.
 */
public final class FindPasswordBinding {
  public final ConstraintLayout rootLayout;

  public final ImageView cancelButton;

  public final TextInputEditText emailInput;

  public final MaterialButton emailAuthButton;

  public final TextView emailText;

  public final TextView errorText;

  public final View divider;

  public final LinearLayout findPasswordArea;

  public final LinearLayout otpArea;

  public final MaterialButton okButton;

  public final OtpTextView otpView;

  public final TextView resendOtpButton;

  public final TextView timerText;

  public final TextView titleText;

  /**
   * Arguments are stored as passed. inflate guarantees they are non-null, but a direct caller gets
   * no such check.
   */
  public FindPasswordBinding(ConstraintLayout rootLayout, ImageView cancelButton,
      TextInputEditText emailInput, MaterialButton emailAuthButton, TextView emailText, TextView
      errorText, View divider, LinearLayout findPasswordArea, LinearLayout otpArea, MaterialButton
      okButton, OtpTextView otpView, TextView resendOtpButton, TextView timerText, TextView
      titleText) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.emailInput = emailInput;
    this.emailAuthButton = emailAuthButton;
    this.emailText = emailText;
    this.errorText = errorText;
    this.divider = divider;
    this.findPasswordArea = findPasswordArea;
    this.otpArea = otpArea;
    this.okButton = okButton;
    this.otpView = otpView;
    this.resendOtpButton = resendOtpButton;
    this.timerText = timerText;
    this.titleText = titleText;
  }

  public static FindPasswordBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and attachToRoot false, so the caller must add the root to a
    // hierarchy. Layout params from the XML root are not applied without a parent.
    View root = inflater.inflate(R.layout.findpassword_layout, null, false);
    int missingId;
    // Each lookup breaks out of this labeled block at the first missing id. Only that id is
    // reported, so several missing views show up one at a time.
    missingId: {
        ImageView cancelButton = (ImageView) ViewFinder.findChildView(R.id.cancleBtn, root);
        if (cancelButton == null) {
            missingId = R.id.cancleBtn;
            break missingId;
        }

        TextInputEditText emailInput = (TextInputEditText) ViewFinder.findChildView(R.id.edtEmail, root);
        if (emailInput == null) {
            missingId = R.id.edtEmail;
            break missingId;
        }

        MaterialButton emailAuthButton = (MaterialButton) ViewFinder.findChildView(R.id.emailAuthButton, root);
        if (emailAuthButton == null) {
            missingId = R.id.emailAuthButton;
            break missingId;
        }

        TextView emailText = (TextView) ViewFinder.findChildView(R.id.emailText, root);
        if (emailText == null) {
            missingId = R.id.emailText;
            break missingId;
        }

        TextView errorText = (TextView) ViewFinder.findChildView(R.id.errorText, root);
        if (errorText == null) {
            missingId = R.id.errorText;
            break missingId;
        }

        View divider = ViewFinder.findChildView(R.id.linevi, root);
        if (divider == null) {
            missingId = R.id.linevi;
            break missingId;
        }

        LinearLayout findPasswordArea = (LinearLayout) ViewFinder.findChildView(R.id.ll_findpassword_area, root);
        if (findPasswordArea == null) {
            missingId = R.id.ll_findpassword_area;
            break missingId;
        }

        LinearLayout otpArea = (LinearLayout) ViewFinder.findChildView(R.id.ll_otp_area, root);
        if (otpArea == null) {
            missingId = R.id.ll_otp_area;
            break missingId;
        }

        MaterialButton okButton = (MaterialButton) ViewFinder.findChildView(R.id.okButton, root);
        if (okButton == null) {
            missingId = R.id.okButton;
            break missingId;
        }

        OtpTextView otpView = (OtpTextView) ViewFinder.findChildView(R.id.otp_view, root);
        if (otpView == null) {
            missingId = R.id.otp_view;
            break missingId;
        }

        TextView resendOtpButton = (TextView) ViewFinder.findChildView(R.id.resendOtpButton, root);
        if (resendOtpButton == null) {
            missingId = R.id.resendOtpButton;
            break missingId;
        }

        // textView3, tilEmail and txtEmail are not passed to the constructor, but the layout must
        // still contain them or inflate throws.
        TextView textView3 = (TextView) ViewFinder.findChildView(R.id.textView3, root);
        if (textView3 == null) {
            missingId = R.id.textView3;
            break missingId;
        }

        TextInputLayout tilEmail = (TextInputLayout) ViewFinder.findChildView(R.id.tilEmail, root);
        if (tilEmail == null) {
            missingId = R.id.tilEmail;
            break missingId;
        }

        TextView timerText = (TextView) ViewFinder.findChildView(R.id.timerText, root);
        if (timerText == null) {
            missingId = R.id.timerText;
            break missingId;
        }

        TextView titleText = (TextView) ViewFinder.findChildView(R.id.tvTitle, root);
        if (titleText == null) {
            missingId = R.id.tvTitle;
            break missingId;
        }

        AppCompatTextView txtEmail = (AppCompatTextView) ViewFinder.findChildView(R.id.txtEmail, root);
        if (txtEmail == null) {
            missingId = R.id.txtEmail;
            break missingId;
        }

        // The root is cast to ConstraintLayout, so a layout with a different root type throws
        // ClassCastException here.
        return new FindPasswordBinding((ConstraintLayout) root, cancelButton, emailInput,
            emailAuthButton, emailText, errorText, divider, findPasswordArea, otpArea, okButton,
            otpView, resendOtpButton, timerText, titleText);
    }

    // Reached only through a break. getResourceName gives the full package:type/entry name for the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
  }

}
