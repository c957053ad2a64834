/*
 * Binds a webtoon list item. Four IDs map to slots 1 to 4, and the public constructor gathers five
 * slots with d. The private constructor passes the author text, image and title views to the base.
 * The flags are set to -1, then to 2 after the root is tagged and f is called, before e() runs;
 * a() clears them and b() tests them.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import co.dalvaren.pentacomix.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class WebtoonItemBinding extends WebtoonItemBindingBase {
	public static final SparseIntArray VIEWS_WITH_IDS;
	public long dirtyFlags;

	static {
		VIEWS_WITH_IDS = new SparseIntArray();
		VIEWS_WITH_IDS.put(R.id.img_background, 1);
		VIEWS_WITH_IDS.put(R.id.img, 2);
		VIEWS_WITH_IDS.put(R.id.webtoon_title, 3);
		VIEWS_WITH_IDS.put(R.id.author_details, 4);
	}

	public WebtoonItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.d(root, 5, VIEWS_WITH_IDS));
	}

	private WebtoonItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, ((TextView) bindings[4]), ((ShapeableImageView) bindings[2]), ((TextView) bindings[3]));
		// This -1 is replaced by 2 after f(root), and the constructor calls e() only after that.
		this.dirtyFlags = -1;
		// the background view gets no field of its own but is still type-checked
		AppCompatImageView imgBackground = (AppCompatImageView) bindings[1];
		(
				(ConstraintLayout) bindings[0]).setTag((Object) null);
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
