/*
 * Abstract ViewDataBinding base that only passes its binding component, root view and local field
 * count to the superclass constructor.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding extends ViewDataBinding {
	public BaseBinding(Object bindingComponent, View root, int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}
}
