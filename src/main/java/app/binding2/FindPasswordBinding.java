/*
 * Looks up every required view in the find-password layout and bundles the ones callers use into
 * one immutable holder. inflate inflates the layout, then checks each child id in a fixed order.
 * It stops at the first absent id and throws with that id's resource name. Only when all sixteen
 * lookups succeed does it call the constructor, so a FindPasswordBinding built through inflate
 * never holds a null view.
 */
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

import androidx.viewbinding.ViewBindings;

public final class FindPasswordBinding {
  /**
   * The inflated root itself, cast from the View that inflate gets back.
   */
  public final ConstraintLayout rootLayout;

  /**
   * Bound from the id cancleBtn.
   */
  public final ImageView cancelButton;

  public final TextInputEditText emailInput;

  public final MaterialButton emailAuthButton;

  public final TextView emailText;

  public final TextView errorText;

  /**
   * A plain View bound from linevi, so no cast is applied to it.
   */
  public final View divider;

  public final LinearLayout findPasswordArea;

  public final LinearLayout otpArea;

  public final MaterialButton okButton;

  public final OtpTextView otpView;

  public final TextView resendOtpButton;

  public final TextView timerText;

  /**
   * Bound from tvTitle.
   */
  public final TextView titleText;

  /**
   * Assigns each view as given and checks nothing; inflate is what guarantees that none of them is
   * null, so a direct caller must guarantee the same.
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

  /**
   * Inflates without a parent and without attaching, so the root keeps no parent layout params and
   * the caller must add it to a hierarchy itself. rootLayout is that root cast to
   * ConstraintLayout; any other root type throws ClassCastException at the return.
   */
  public static FindPasswordBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.findpassword_layout, null, false);
    int missingId;
    // The labelled block lets each failed lookup record its id and jump straight to the throw
    // below; the block cannot fall through normally because it ends in a return.
    missingId: {
        // Lookups run in this order and the first missing id wins: if both cancleBtn and tvTitle
        // are absent, the message names cancleBtn.
        ImageView cancelButton = (ImageView) ViewBindings.findChildViewById(root, R.id.cancleBtn);
        if (cancelButton == null) {
            missingId = R.id.cancleBtn;
            break missingId;
        }

        TextInputEditText emailInput = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.edtEmail);
        if (emailInput == null) {
            missingId = R.id.edtEmail;
            break missingId;
        }

        MaterialButton emailAuthButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.emailAuthButton);
        if (emailAuthButton == null) {
            missingId = R.id.emailAuthButton;
            break missingId;
        }

        TextView emailText = (TextView) ViewBindings.findChildViewById(root, R.id.emailText);
        if (emailText == null) {
            missingId = R.id.emailText;
            break missingId;
        }

        TextView errorText = (TextView) ViewBindings.findChildViewById(root, R.id.errorText);
        if (errorText == null) {
            missingId = R.id.errorText;
            break missingId;
        }

        View divider = ViewBindings.findChildViewById(root, R.id.linevi);
        if (divider == null) {
            missingId = R.id.linevi;
            break missingId;
        }

        LinearLayout findPasswordArea = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_findpassword_area);
        if (findPasswordArea == null) {
            missingId = R.id.ll_findpassword_area;
            break missingId;
        }

        LinearLayout otpArea = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_otp_area);
        if (otpArea == null) {
            missingId = R.id.ll_otp_area;
            break missingId;
        }

        MaterialButton okButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.okButton);
        if (okButton == null) {
            missingId = R.id.okButton;
            break missingId;
        }

        OtpTextView otpView = (OtpTextView) ViewBindings.findChildViewById(root, R.id.otp_view);
        if (otpView == null) {
            missingId = R.id.otp_view;
            break missingId;
        }

        TextView resendOtpButton = (TextView) ViewBindings.findChildViewById(root, R.id.resendOtpButton);
        if (resendOtpButton == null) {
            missingId = R.id.resendOtpButton;
            break missingId;
        }

        // textView3, tilEmail and txtEmail are not handed to the constructor, but their checks
        // still make them required: if any of them is absent, inflate throws.
        TextView textView3 = (TextView) ViewBindings.findChildViewById(root, R.id.textView3);
        if (textView3 == null) {
            missingId = R.id.textView3;
            break missingId;
        }

        TextInputLayout tilEmail = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.tilEmail);
        if (tilEmail == null) {
            missingId = R.id.tilEmail;
            break missingId;
        }

        TextView timerText = (TextView) ViewBindings.findChildViewById(root, R.id.timerText);
        if (timerText == null) {
            missingId = R.id.timerText;
            break missingId;
        }

        TextView titleText = (TextView) ViewBindings.findChildViewById(root, R.id.tvTitle);
        if (titleText == null) {
            missingId = R.id.tvTitle;
            break missingId;
        }

        AppCompatTextView txtEmail = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.txtEmail);
        if (txtEmail == null) {
            missingId = R.id.txtEmail;
            break missingId;
        }

        return new FindPasswordBinding((ConstraintLayout) root, cancelButton, emailInput,
            emailAuthButton, emailText, errorText, divider, findPasswordArea, otpArea, okButton,
            otpView, resendOtpButton, timerText, titleText);
    }

    // Reached only through a break; getResourceName turns the int id into the full
    // package:type/entry form, such as a name ending in id/edtEmail, so the message is readable.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
  }

}
