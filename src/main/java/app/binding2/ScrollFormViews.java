/*
 * Gathers the views of a scrolling form into one immutable holder. These are close and help
 * images, a consent check box, name and email inputs with their layouts, title and message texts,
 * a submit button, a progress bar, an error text and an included toolbar. bind finds each view by
 * id under a NestedScrollView root, and the constructor only assigns them.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import toolbar.ToolbarBinding;

import co.dalvaren.pentacomix.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ScrollFormViews {
  public final ImageView closeImage;

  public final MaterialCheckBox agreeCheck;

  public final TextInputEditText nameInput;

  public final TextInputLayout nameLayout;

  public final TextView titleText;

  public final ImageView helpImage;

  public final TextView messageText;

  public final ImageView iconImage;

  /**
   * Wraps the included toolbar view rather than holding the view itself.
   */
  public final ToolbarBinding toolbar;

  public final MaterialButton submitButton;

  public final TextInputEditText emailInput;

  public final TextInputLayout emailLayout;

  public final ProgressBar loadingBar;

  public final TextView errorText;

  /**
   * A plain View, so a view of any type with this id is accepted.
   */
  public final View loginButtonHelper;

  /**
   * Assigns each argument as given and checks nothing.
   */
  public ScrollFormViews(NestedScrollView view, ImageView closeImage, MaterialCheckBox agreeCheck,
      TextInputEditText nameInput, TextInputLayout nameLayout, TextView titleText,
      ImageView helpImage, TextView messageText, ImageView iconImage, ToolbarBinding toolbar,
      MaterialButton submitButton, TextInputEditText emailInput, TextInputLayout emailLayout,
      ProgressBar loadingBar, TextView errorText, View loginButtonHelper) {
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
    this.loginButtonHelper = loginButtonHelper;
  }

  /**
   * Binds the login form (fragment_login) from its root view.
   */
  public static ScrollFormViews bind(View rootView) {
    // Uses findViewById rather than ViewBindings.findChildViewById and checks no result, so an
    // absent id leaves that field null instead of throwing. Each result's type is inferred from
    // its constructor parameter, so a view of another type throws ClassCastException, and the root
    // itself must be a NestedScrollView.
    return new ScrollFormViews((NestedScrollView) rootView,
        rootView.findViewById(R.id.closeImage), rootView.findViewById(R.id.agreeCheck),
        rootView.findViewById(R.id.nameInput), rootView.findViewById(R.id.nameLayout),
        rootView.findViewById(R.id.titleText), rootView.findViewById(R.id.helpImage),
        rootView.findViewById(R.id.messageText), rootView.findViewById(R.id.iconImage),
        ToolbarBinding.bind(rootView.findViewById(R.id.toolbar)),
        rootView.findViewById(R.id.submitButton), rootView.findViewById(R.id.emailInput),
        rootView.findViewById(R.id.emailLayout), rootView.findViewById(R.id.loadingBar),
        rootView.findViewById(R.id.errorText), rootView.findViewById(R.id.loginButtonHelper));
  }

}
