/*
 * Binds one recent-item row: the view slots come from a three-entry id table, and the title is the
 * only view set from data. The constructor sets bit 2, and setModel stores the model and raises
 * bit 1. a() takes and clears the flags under the lock before writing the title.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.dalvaren.pentacomix.R;
import co.dalvaren.pentacomix.library.model.RecentResponse;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of cust_library_recent_layout: the title (slot 1) is bound from the model's webtoon name.
 */
public final class CustLibraryRecentLayoutBinding extends RecentLayoutBinding {
	public static final SparseIntArray VIEWS_WITH_IDS;
	public long dirtyFlags = -1L;

	static {
		// Only slots 2 to 4 carry ids. Slot 1 has none here and holds the title view, and slot 0
		// is the root, so the array size passed below is 5.
		VIEWS_WITH_IDS = new SparseIntArray();
		VIEWS_WITH_IDS.put(R.id.thumbnailImage, 2);
		VIEWS_WITH_IDS.put(R.id.episodeText, 3);
		VIEWS_WITH_IDS.put(R.id.viewTimeText, 4);
	}

	public CustLibraryRecentLayoutBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.d(root, 5, VIEWS_WITH_IDS));
	}

	private CustLibraryRecentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, (TextView) bindings[3], (ShapeableImageView) bindings[2],
				(TextView) bindings[1], (TextView) bindings[4]);
		((ConstraintLayout) bindings[0]).setTag(null);
		this.titleText.setTag(null);
		f(root);
		synchronized (this) {
			this.dirtyFlags = 2L;
		}
		e();
	}

	@Override
	public final void a() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		RecentResponse model = this.model;
		String title = null;
		// Mask 3 covers both bits, so either the initial pass or a new model rewrites the title.
		// For example, flags are 2 right after construction: 2 & 3 is 2, and with no model yet the
		// title is set to null. After setModel the flags are 1, 1 & 3 is 1, and the webtoon name
		// is written.
		if ((dirtyFlags & 3L) != 0L && model != null)
			title = model.getWebtoonName();
		if ((dirtyFlags & 3L) != 0L)
			this.titleText.setText(title);
	}

	@Override
	public final boolean b() {
		synchronized (this) {
			return dirtyFlags != 0L;
		}
	}

	@Override
	public final void setModel(RecentResponse model) {
		this.model = model;
		synchronized (this) {
			dirtyFlags |= 1L;
		}
		e();
	}
}
