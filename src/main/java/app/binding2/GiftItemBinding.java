/*
 * Data binding for one gift image row. The public constructor passes root, 2 and VIEWS_WITH_IDS to
 * d and reads the returned array: index 1 becomes the gift image and index 0 the ConstraintLayout
 * root. It then sets dirtyFlags to 1. a clears dirtyFlags, and b reports whether it is still
 * non-zero; both hold the instance lock.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.dalvaren.pentacomix.R;

/**
 * Binding of gift_item: the gift image of the Valentine gift picker.
 */
public final class GiftItemBinding extends ViewDataBinding {
	public static final SparseIntArray VIEWS_WITH_IDS;
	public final ImageView giftImage;
	public long dirtyFlags = -1L;

	static {
		VIEWS_WITH_IDS = new SparseIntArray();
		// Maps R.id.giftImage to slot 1 of the array, which is the slot the constructor reads
		// giftImage from.
		VIEWS_WITH_IDS.put(R.id.giftImage, 1);
	}

	public GiftItemBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.d(root, 2, VIEWS_WITH_IDS));
	}

	private GiftItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0);
		this.giftImage = (ImageView) bindings[1];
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
