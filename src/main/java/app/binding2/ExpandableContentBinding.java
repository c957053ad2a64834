/*
 * Binds the expandable content layout. Six view IDs map to slots 1 to 6, and the public
 * constructor collects them with d into a seven-entry array. The private constructor casts each
 * slot and hands the views to the base constructor. After construction the dirty flags hold 2; a()
 * resets them to 0 and b() reports whether any bit is still set.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import co.dalvaren.pentacomix.R;

public final class ExpandableContentBinding extends ExpandableContentBindingBase {
	public static final SparseIntArray VIEWS_WITH_IDS;
	public long dirtyFlags = -1L;

	static {
		VIEWS_WITH_IDS = new SparseIntArray();
		VIEWS_WITH_IDS.put(R.id.rlTitleArea, 1);
		VIEWS_WITH_IDS.put(R.id.tv_in_title, 2);
		VIEWS_WITH_IDS.put(R.id.iv_in_arrow, 3);
		VIEWS_WITH_IDS.put(R.id.ll_contents, 4);
		VIEWS_WITH_IDS.put(R.id.wb_in_content, 5);
		VIEWS_WITH_IDS.put(R.id.iv_bottom_line, 6);
	}

	public ExpandableContentBinding(
			androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.d(root, 7, VIEWS_WITH_IDS));
	}

	/**
	 * Receives the array from the public constructor so that each slot can be cast inline inside
	 * the super call, which has to be the first statement.
	 */
	private ExpandableContentBinding(
			androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, ((View) bindings[6]), ((ImageView) bindings[3]), ((LinearLayout) bindings[4]), ((RelativeLayout) bindings[1]), ((TextView) bindings[2]), ((WebView) bindings[5]));
		((LinearLayout) bindings[0]).setTag((Object) null);
		f(root);
		synchronized (this) {
			this.dirtyFlags = 2;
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
