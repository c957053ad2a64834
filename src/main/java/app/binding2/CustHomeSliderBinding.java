/*
 * Builds the home slider binding from an array of views and passes them to its parent in the
 * parent's constructor order. The array has one slot per entry in VIEWS_WITH_IDS plus slot 0 for
 * the root. The dirty flag is set at construction. a() clears it without touching any view, and
 * b() reports whether it is still set.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.dalvaren.pentacomix.R;

/**
 * Binding of cust_home_slider. Nothing is bound from data; the adapter sets the views itself.
 */
public final class CustHomeSliderBinding extends BannerTextBinding {
	/**
	 * Maps each view id to its slot in the bindings array. Slot 0 is left to the root, so the nine
	 * ids take slots 1 to 9 and the array size passed below is 10. For example, backgroundImage is
	 * put at 1 and bindings[1] goes in as an ImageView.
	 */
	public static final SparseIntArray VIEWS_WITH_IDS;
	public long dirtyFlags = -1L;

	static {
		VIEWS_WITH_IDS = new SparseIntArray();
		VIEWS_WITH_IDS.put(R.id.backgroundImage, 1);
		VIEWS_WITH_IDS.put(R.id.image, 2);
		VIEWS_WITH_IDS.put(R.id.eventText, 3);
		VIEWS_WITH_IDS.put(R.id.newEpisodeText, 4);
		VIEWS_WITH_IDS.put(R.id.newWebtoonText, 5);
		VIEWS_WITH_IDS.put(R.id.titleText, 6);
		VIEWS_WITH_IDS.put(R.id.contentText, 7);
		VIEWS_WITH_IDS.put(R.id.genreText, 8);
		VIEWS_WITH_IDS.put(R.id.authorsText, 9);
	}

	public CustHomeSliderBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.d(root, 10, VIEWS_WITH_IDS));
	}

	private CustHomeSliderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, (TextView) bindings[9], (ImageView) bindings[1], (TextView) bindings[7],
				(TextView) bindings[3], (TextView) bindings[8], (ImageView) bindings[2], (TextView) bindings[4],
				(TextView) bindings[5], (TextView) bindings[6]);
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
