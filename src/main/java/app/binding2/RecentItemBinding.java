package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.binding.ViewUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import co.dalvaren.pentacomix.R;
import co.dalvaren.pentacomix.library.model.RecentResponse;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binds a recent-item row. Only the title text depends on data; the other views are set up once
 * and never rebound.
 */
public final class RecentItemBinding extends RecentItemBindingBase {
	public static final SparseIntArray VIEWS_WITH_IDS;
	/**
	 * Starts with all bits set; the constructor narrows this to bit 2. Bit 1 is set by
	 * setRecentResponse, and a() rebinds when either bit is set.
	 */
	public long dirtyFlags = -1L;

	static {
		VIEWS_WITH_IDS = new SparseIntArray();
		VIEWS_WITH_IDS.put(R.id.img, 2);
		VIEWS_WITH_IDS.put(R.id.imgArrow, 3);
		VIEWS_WITH_IDS.put(R.id.txtAuthors, 4);
		VIEWS_WITH_IDS.put(R.id.rateLayout, 5);
		VIEWS_WITH_IDS.put(R.id.startImage, 6);
		VIEWS_WITH_IDS.put(R.id.rateText, 7);
		VIEWS_WITH_IDS.put(R.id.view2, 8);
	}

	public RecentItemBinding(
			androidx.databinding.c_2 bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.d(root, 9, VIEWS_WITH_IDS));
	}

	private RecentItemBinding(
			androidx.databinding.c_2 bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, ((ShapeableImageView) bindings[2]), ((AppCompatTextView) bindings[7]), ((AppCompatTextView) bindings[4]), ((AppCompatTextView) bindings[1]), ((View) bindings[8]));
		// views that get no field of their own are still type-checked
		AppCompatImageView imgArrow = (AppCompatImageView) bindings[3];
		LinearLayout rateLayout = (LinearLayout) bindings[5];
		ImageView startImage = (ImageView) bindings[6];
		((ConstraintLayout) bindings[0]).setTag((Object) null);
		this.titleText.setTag((Object) null);
		f(root);
		// Bit 2 marks the first bind, so b() reports pending work even before any response is set.
		synchronized (this) {
			this.dirtyFlags = 2;
		}
		e();
	}

	@Override
	public final void a() {
		long dirtyFlags;
		// Reading and clearing under one lock keeps a bit set by a concurrent setter from being
		// lost between the read and the reset.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}

		RecentResponse recentResponse = this.recentResponse;
		String title = null;
		// Mask 3 covers both the setter bit (1) and the initial bit (2). With a null response the
		// title is still written, as null.
		if ((dirtyFlags & 3L) != 0L && recentResponse != null)
			title = recentResponse.getWebtoonName();

		if ((dirtyFlags & 3L) != 0L)
			ViewUtils.setText(this.titleText, title);

	}

	@Override
	public final boolean b() {
		synchronized (this) {
			return dirtyFlags != 0L;
		}
	}

	@Override
	public final void setRecentResponse(RecentResponse recentResponse) {
		this.recentResponse = recentResponse;

		// This sets the bit that a() tests through mask 3.
		synchronized (this) {
			dirtyFlags |= 1L;
		}

		synchronized (this) {
		}
		e();
	}
}
