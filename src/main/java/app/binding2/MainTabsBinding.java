/*
 * Binds the main tabs layout. Three IDs map to slots 1 to 3, and the public constructor gathers
 * four slots with d. The private constructor builds the toolbar binding and passes it to the base
 * along with the tab layout and the view pager. After tagging the root and calling f, it sets the
 * dirty flags to 1 and calls e(); a() clears the flags and b() tests them.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import co.dalvaren.pentacomix.R;

import com.google.android.material.tabs.TabLayout;

import toolbar.ToolbarBinding;

public final class MainTabsBinding extends MainTabsBindingBase {
	public static final SparseIntArray VIEWS_WITH_IDS;
	public long dirtyFlags;

	static {
		VIEWS_WITH_IDS = new SparseIntArray();
		VIEWS_WITH_IDS.put(R.id.layoutToolbar, 1);
		VIEWS_WITH_IDS.put(R.id.tabLayout, 2);
		VIEWS_WITH_IDS.put(R.id.viewPager, 3);
	}

	public MainTabsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.d(root, 4, VIEWS_WITH_IDS));
	}

	private MainTabsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// An empty toolbar slot gives a null toolbar field rather than a call to
		// ToolbarBinding.bind with null.
		super(bindingComponent, root, bindings[1] != null ? ToolbarBinding.bind((View) bindings[1]) : null, ((TabLayout) bindings[2]), ((ViewPager2) bindings[3]));
		dirtyFlags = -1;
		((ConstraintLayout) bindings[0]).setTag((Object) null);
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
