/*
 * Holds a data-binding object for a layout whose only bound view is one ShapeableImageView, which
 * it passes straight to AvatarBindingBase. Its dirtyFlags word starts at 0. a() clears it and b()
 * reports whether any bit is set, and both hold the object's lock while they do so.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import co.dalvaren.pentacomix.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class AvatarBinding extends AvatarBindingBase {
  public static final SparseIntArray idMapping = new SparseIntArray();

  static {
    idMapping.put(R.id.img, 1);
  }

  public long dirtyFlags;

  public AvatarBinding(DataBindingComponent bindingComponent,
      View rootView, ShapeableImageView
      bindingDestinatMark0) {
    super(bindingComponent, rootView, bindingDestinatMark0);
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
