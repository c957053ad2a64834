/*
 * Binding for a layout whose only bound view is the root. The array has one slot, no id table is
 * passed, and slot 0 is the ConstraintLayout root. The dirty flag is set to 1 at construction,
 * cleared by a() and reported by b().
 */
package app.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_find_email. No screen uses it; it holds the root only.
 */
public final class FragmentFindEmailBinding extends ViewDataBinding {
	public long dirtyFlags = -1L;

	public FragmentFindEmailBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.d(root, 1, null));
	}

	private FragmentFindEmailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0);
		((ConstraintLayout) bindings[0]).setTag(null);
		f(root);
		synchronized (this) {
			this.dirtyFlags = 1L;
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
