package app.binding2;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import toolbar.ToolbarBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds references to the views of a form inside a NestedScrollView. Every field is final and is
 * assigned exactly once, in the constructor.
 */
public final class ScrollFormViews {
  public final ImageView closeImage;

  public final MaterialCheckBox agreeCheck;

  public final TextInputEditText nameInput;

  public final TextInputLayout nameLayout;

  public final TextView titleText;

  public final ImageView helpImage;

  public final TextView messageText;

  public final ImageView iconImage;

  public final ToolbarBinding toolbar;

  public final MaterialButton submitButton;

  public final TextInputEditText emailInput;

  public final TextInputLayout emailLayout;

  public final ProgressBar loadingBar;

  public final TextView errorText;

  /**
   * The NestedScrollView argument itself is not stored; only its child views are kept. Arguments
   * are assigned as passed, with no null checks, so a null argument stays null in its field.
   */
  public ScrollFormViews(NestedScrollView view, ImageView closeImage, MaterialCheckBox agreeCheck,
      TextInputEditText nameInput, TextInputLayout nameLayout, TextView titleText,
      ImageView helpImage, TextView messageText, ImageView iconImage, ToolbarBinding toolbar,
      MaterialButton submitButton, TextInputEditText emailInput, TextInputLayout emailLayout,
      ProgressBar loadingBar, TextView errorText) {
    this.closeImage = closeImage;
    this.agreeCheck = agreeCheck;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.titleText = titleText;
    this.helpImage = helpImage;
    this.messageText = messageText;
    this.iconImage = iconImage;
    this.toolbar = toolbar;
    this.submitButton = submitButton;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.loadingBar = loadingBar;
    this.errorText = errorText;
  }

}
