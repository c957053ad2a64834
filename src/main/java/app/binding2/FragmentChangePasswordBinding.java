/*
 * Passes eleven views of the change-password screen plus the root straight to its parent. It keeps
 * a dirty flag that nothing here sets from data. The public id table pairs fifteen view ids with
 * slots 1 to 15 for whoever builds the views, and this class never reads it.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import co.dalvaren.pentacomix.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import toolbar.ToolbarBinding;

/**
 * Binding of fragment_change_password; the app's mapper builds it from the mapped views. Nothing is
 * bound from data.
 */
public final class FragmentChangePasswordBinding extends LoginBinding {
	public static final SparseIntArray viewsWithIds;
	/**
	 * Starts at -1 and the constructor leaves it there, so b() reports pending changes until the
	 * first a() sets it to 0. After that b() stays false, since nothing here sets it again.
	 */
	public long dirtyFlags = -1L;

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.layoutToolbar, 1);
		viewsWithIds.put(R.id.guidelineStart, 2);
		viewsWithIds.put(R.id.guidelineEnd, 3);
		viewsWithIds.put(R.id.txtMessage, 4);
		viewsWithIds.put(R.id.tilCurrentPassword, 5);
		viewsWithIds.put(R.id.edtCurrentPassword, 6);
		viewsWithIds.put(R.id.txtNewPassword, 7);
		viewsWithIds.put(R.id.tilNewPassword, 8);
		viewsWithIds.put(R.id.edtNewPassword, 9);
		viewsWithIds.put(R.id.txtConfirmPassword, 10);
		viewsWithIds.put(R.id.tilConfirmPassword, 11);
		viewsWithIds.put(R.id.edtConfirmPassword, 12);
		viewsWithIds.put(R.id.btnSubmit, 13);
		viewsWithIds.put(R.id.progressBar, 14);
		viewsWithIds.put(R.id.txtCurrentPassword, 15);
	}

	public FragmentChangePasswordBinding(DataBindingComponent component, View view, MaterialButton submitButton,
			ConstraintLayout rootLayout, TextInputEditText firstInput, TextInputEditText secondInput,
			TextInputEditText thirdInput, ToolbarBinding includedLayout, ProgressBar progressBar,
			TextInputLayout firstInputLayout, TextInputLayout secondInputLayout, TextInputLayout thirdInputLayout,
			TextView messageText) {
		// Arguments are forwarded in the same order. Swapping two of the same type, such as the
		// three TextInputEditText parameters, compiles and binds the wrong view.
		super(component, view, submitButton, rootLayout, firstInput, secondInput, thirdInput, includedLayout,
				progressBar, firstInputLayout, secondInputLayout, thirdInputLayout, messageText);
	}

	@Override
	public final void a() {
		synchronized (this) {
			dirtyFlags = 0;
		}
	}

	@Override
	public final boolean b() {
		synchronized (this) {
			return dirtyFlags != 0L;
		}
	}
}
