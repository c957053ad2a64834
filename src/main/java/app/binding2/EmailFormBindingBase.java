/*
 * Abstract ViewDataBinding parent for the email form binding that adds only the NO_INCLUDE_ID
 * constant, 0, to the superclass constructor.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmailFormBindingBase extends ViewDataBinding {
	public static final int NO_INCLUDE_ID = 0;

	public EmailFormBindingBase(Object bindingComponent, View root, int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}
}
