/*
 * Data-binding object for a layout with a ConstraintLayout root and one ImageView with the id
 * image. It hands that ImageView to ImageBindingBase as the image field. The constructor clears
 * the root's tag, sets dirtyFlags to 0x2 and then calls e().
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.dalvaren.pentacomix.R;

public final class ImageBinding extends ImageBindingBase {
  public static final SparseIntArray idMapping = new SparseIntArray();

  static {
    idMapping.put(R.id.image, 1);
  }

  public long dirtyFlags = -1L;

  public ImageBinding(DataBindingComponent bindingComponent, View rootView) {
    this(bindingComponent, rootView, ViewDataBinding.d(rootView, 2, idMapping));
  }

  /**
   * The index 1 read here matches the slot that idMapping assigns to R.id.image, so the two must
   * be kept in step.
   */
  private ImageBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
    super(bindingComponent, rootView, (ImageView) bindings[1]);
    ConstraintLayout mboundView0 = (ConstraintLayout) bindings[0];
    mboundView0.setTag(null);
    f(rootView);
    synchronized(this) {
          this.dirtyFlags = 0x2L;
    }
    e();
  }

  @Override
  public final void a() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean b() {
    synchronized(this) {
        return dirtyFlags != 0;
    }
  }

}
