/*
 * Binds the email form layout. The static table maps eight view IDs to slots 1 to 8. The
 * constructor collects the views from the root through ViewDataBinding.d into a nine-entry array
 * and casts each slot, but stores none of them in a field. It sets the dirty flags to 1 before
 * calling e(). a() clears the single flag word under the instance lock, and b() tests it under the
 * same lock.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import co.dalvaren.pentacomix.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import toolbar.ToolbarBinding;

public final class EmailFormBinding extends EmailFormBindingBase {
	public static final SparseIntArray VIEWS_WITH_IDS;
	public long dirtyFlags;

	static {
		// Slot 0 is not in the table: the constructor reads it as the root ConstraintLayout, which
		// is why the array passed to d has nine entries.
		VIEWS_WITH_IDS = new SparseIntArray();
		VIEWS_WITH_IDS.put(R.id.appBarOverview, 1);
		VIEWS_WITH_IDS.put(R.id.guidelineStart, 2);
		VIEWS_WITH_IDS.put(R.id.guidelineEnd, 3);
		VIEWS_WITH_IDS.put(R.id.txtEmailDescription, 4);
		VIEWS_WITH_IDS.put(R.id.txtEmail, 5);
		VIEWS_WITH_IDS.put(R.id.tilEmail, 6);
		VIEWS_WITH_IDS.put(R.id.edtEmail, 7);
		VIEWS_WITH_IDS.put(R.id.btnOk, 8);
	}

	public EmailFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		Object[] bindings = ViewDataBinding.d(root, 9, VIEWS_WITH_IDS);
		this.dirtyFlags = -1;
		Object object = bindings[1];
		// The toolbar slot can be empty, so ToolbarBinding.bind runs only when a view was found,
		// and its result is not kept.
		if (object != null) {
			ToolbarBinding.bind((View) object);
		}

		Button btnOk = (Button) bindings[8];
		TextInputEditText edtEmail = (TextInputEditText) bindings[7];
		Guideline guidelineEnd = (Guideline) bindings[3];
		Guideline guidelineStart = (Guideline) bindings[2];
		TextInputLayout tilEmail = (TextInputLayout) bindings[6];
		AppCompatTextView txtEmail = (AppCompatTextView) bindings[5];
		AppCompatTextView txtEmailDescription = (AppCompatTextView) bindings[4];
		ConstraintLayout cons = (ConstraintLayout) bindings[0];
		cons.setTag((Object) null);
		f(root);
		synchronized (this) {
			this.dirtyFlags = 1;
		}
		e();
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
