/*
 * Abstract ViewDataBinding base that holds the profile-edit views as final fields plus one mutable
 * MyProfileFragmentBinder. The constructor assigns its fourteen view arguments in order, so a
 * subclass must pass them in exactly that order. Swapping two of the same type, such as dateInput
 * and emailInput, compiles but binds the wrong views. Subclasses must also implement setUiState.
 */
package app.binding2;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import toolbar.ToolbarBinding;
import app.profile.MyProfileFragmentBinder;

public abstract class ProfileEditBindingBase extends ViewDataBinding {
  public static final int INITIAL_VALUE;

  static {
    INITIAL_VALUE = 0;
  }

  public final MaterialButton applyButton;

  /**
   * A LinearLayout row rather than a button widget, bound from btnLeaveService.
   */
  public final LinearLayout leaveServiceButton;

  public final ConstraintLayout rootLayout;

  public final TextInputEditText dateInput;

  public final TextInputEditText emailInput;

  /**
   * An AutoCompleteTextView bound from edtGender, unlike the other inputs, which are
   * TextInputEditText.
   */
  public final AutoCompleteTextView genderInput;

  public final TextInputEditText nickNameInput;

  public final ImageView loginTypeIcon;

  /**
   * May be null when the toolbar include was absent from its slot.
   */
  public final ToolbarBinding toolbar;

  public final ProgressBar progressBar;

  /**
   * nickNameLayout and sexLayout come from tilNickName and tilSex.
   */
  public final TextInputLayout nickNameLayout;

  public final TextInputLayout sexLayout;

  public final AppCompatTextView changePasswordText;

  public final AppCompatTextView passwordText;

  /**
   * Public and non-final, so setUiState writes it and any code may read or replace it.
   */
  public MyProfileFragmentBinder uiState;

  public ProfileEditBindingBase(DataBindingComponent bindingComponent,
      View rootView, MaterialButton bindingDestinatMark0, LinearLayout
      bindingDestinatMark1, ConstraintLayout bindingDestinatMark2, TextInputEditText
      bindingDestinatMark3, TextInputEditText bindingDestinatMark4, AutoCompleteTextView
      bindingDestinatMark5, TextInputEditText bindingDestinatMark6, ImageView bindingDestinatMark7,
      ToolbarBinding bindingDestinatMark8, ProgressBar bindingDestinatMark9, TextInputLayout
      bindingDestinatMark10, TextInputLayout bindingDestinatMark11, AppCompatTextView
      bindingDestinatMark12, AppCompatTextView bindingDestinatMark13) {
    super(bindingComponent, rootView, 0);
    this.applyButton = bindingDestinatMark0;
    this.leaveServiceButton = bindingDestinatMark1;
    this.rootLayout = bindingDestinatMark2;
    this.dateInput = bindingDestinatMark3;
    this.emailInput = bindingDestinatMark4;
    this.genderInput = bindingDestinatMark5;
    this.nickNameInput = bindingDestinatMark6;
    this.loginTypeIcon = bindingDestinatMark7;
    this.toolbar = bindingDestinatMark8;
    this.progressBar = bindingDestinatMark9;
    this.nickNameLayout = bindingDestinatMark10;
    this.sexLayout = bindingDestinatMark11;
    this.changePasswordText = bindingDestinatMark12;
    this.passwordText = bindingDestinatMark13;
  }

  /**
   * Each implementation decides whether storing the binder also refreshes the views.
   */
  public abstract void setUiState( MyProfileFragmentBinder uiState);

}
