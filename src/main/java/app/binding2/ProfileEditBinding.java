/*
 * Data-binding object for a form layout with email, password, nickname, birth date and gender
 * fields, a leave-service row, an apply button, a toolbar and a progress bar. The private
 * constructor pulls views out of a 26-slot array by fixed index and passes fourteen of them to
 * ProfileEditBindingBase in its parameter order. It then clears two tags, sets dirtyFlags to 0x2
 * and calls e(). setUiState only stores the binder.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.dalvaren.pentacomix.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import toolbar.ToolbarBinding;
import app.profile.MyProfileFragmentBinder;

public final class ProfileEditBinding extends ProfileEditBindingBase {
  public static final SparseIntArray idMapping = new SparseIntArray();

  static {
    // Slots 0 and 1 are not listed here; the constructor reads them as the root ConstraintLayout
    // and a second ConstraintLayout.
    idMapping.put(R.id.layoutToolbar, 2);
    idMapping.put(R.id.guidelineStart, 3);
    idMapping.put(R.id.guidelineEnd, 4);
    idMapping.put(R.id.txtEamil, 5);
    idMapping.put(R.id.tilEmail_area, 6);
    idMapping.put(R.id.tilEmail, 7);
    idMapping.put(R.id.edtEmail, 8);
    idMapping.put(R.id.ivLoginType, 9);
    idMapping.put(R.id.txtPassword, 10);
    idMapping.put(R.id.tilPassword_area, 11);
    idMapping.put(R.id.tvPassword, 12);
    idMapping.put(R.id.tvChangePassword, 13);
    idMapping.put(R.id.txtNickName, 14);
    idMapping.put(R.id.tilNickName, 15);
    idMapping.put(R.id.edtNickName, 16);
    idMapping.put(R.id.txtBirth, 17);
    idMapping.put(R.id.tilDate, 18);
    idMapping.put(R.id.edtDate, 19);
    idMapping.put(R.id.txtSex, 20);
    idMapping.put(R.id.tilSex, 21);
    idMapping.put(R.id.edtGender, 22);
    idMapping.put(R.id.btnLeaveService, 23);
    idMapping.put(R.id.applyButton, 24);
    idMapping.put(R.id.progressBar, 25);
  }

  public long dirtyFlags = -1L;

  public ProfileEditBinding(DataBindingComponent bindingComponent,
      View rootView) {
    // A size of 26 covers indexes 0 through 25, and progressBar is the highest one mapped.
    this(bindingComponent, rootView, ViewDataBinding.d(rootView, 26, idMapping));
  }

  private ProfileEditBinding(DataBindingComponent bindingComponent, View rootView,
      Object[] bindings) {
    // The argument order must match ProfileEditBindingBase exactly: index 24, applyButton, goes
    // first and index 12, tvPassword, goes last as passwordText. Slot 2 becomes a ToolbarBinding
    // only when a view is present there; otherwise it is null.
    super(bindingComponent, rootView, (MaterialButton) bindings[24], (LinearLayout) bindings[23],
        (ConstraintLayout) bindings[0], (TextInputEditText) bindings[19],
        (TextInputEditText) bindings[8], (AutoCompleteTextView) bindings[22],
        (TextInputEditText) bindings[16], (ImageView) bindings[9],
        bindings[2] != null ? ToolbarBinding.bind((View) bindings[2]) : null,
        (ProgressBar) bindings[25], (TextInputLayout) bindings[15], (TextInputLayout) bindings[21],
        (AppCompatTextView) bindings[13], (AppCompatTextView) bindings[12]);
    // These views are cast here as well; a view of another type in any of these slots throws
    // ClassCastException at this point.
    Guideline guidelineEnd = (Guideline) bindings[4];
    Guideline guidelineStart = (Guideline) bindings[3];
    TextInputLayout dateLayout = (TextInputLayout) bindings[18];
    TextInputLayout emailLayout = (TextInputLayout) bindings[7];
    RelativeLayout emailArea = (RelativeLayout) bindings[6];
    RelativeLayout passwordArea = (RelativeLayout) bindings[11];
    AppCompatTextView birthLabel = (AppCompatTextView) bindings[17];
    AppCompatTextView emailLabel = (AppCompatTextView) bindings[5];
    AppCompatTextView nickNameLabel = (AppCompatTextView) bindings[14];
    AppCompatTextView passwordLabel = (AppCompatTextView) bindings[10];
    AppCompatTextView sexLabel = (AppCompatTextView) bindings[20];
    // rootLayout is bindings[0], so this line and the next clear the tags of slots 0 and 1.
    this.rootLayout.setTag(null);
    ((ConstraintLayout) bindings[1]).setTag(null);
    f(rootView);
    synchronized(this) {
          this.dirtyFlags = 0x2L;
    }
    e();
  }

  @Override
  public final void a() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean b() {
    synchronized(this) {
        return dirtyFlags != 0;
    }
  }

  /**
   * Stores the binder in the public field only; it changes no dirty flag and calls nothing, so
   * views are not refreshed by this call alone.
   */
  @Override
  public final void setUiState(final MyProfileFragmentBinder uiState) {
    this.uiState = uiState;
  }
}
