/*
 * Data-binding object whose a() sets fixed visibilities on three header images and clears a label
 * whenever either of the two lowest dirty bits is set. The views reach ImageHeaderBindingBase
 * through the public constructor, and idMapping assigns img, rateLayout and startImage to slots 5
 * to 7. dirtyFlags starts at 0 because the constructor does not set it.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import co.dalvaren.pentacomix.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class RatingBinding extends ImageHeaderBindingBase {
  public static final SparseIntArray idMapping = new SparseIntArray();

  static {
    idMapping.put(R.id.img, 5);
    idMapping.put(R.id.rateLayout, 6);
    idMapping.put(R.id.startImage, 7);
  }

  public long dirtyFlags;

  public RatingBinding(DataBindingComponent bindingComponent, View rootView,
      ImageView bindingDestinatMark0,  ImageView bindingDestinatMark1,  ImageView bindingDestinatMark2,
      ConstraintLayout bindingDestinatMark3,  AppCompatTextView bindingDestinatMark4) {
    super(bindingComponent, rootView, bindingDestinatMark0, bindingDestinatMark1, bindingDestinatMark2, bindingDestinatMark3, bindingDestinatMark4);
  }

  /**
   * Copies and clears the flags under the lock, then works on the copy outside the lock, so a bit
   * set in the meantime survives to the next call.
   */
  @Override
  public final void a() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Only bits 0x1 and 0x2 matter here. A copy of 0x2 gives 0x2 and the views are updated, while
    // 0x4 alone gives 0 and nothing changes, although the field is still cleared.
    long changedFlags = dirtyFlags & 0x3L;
    int secondImageVisibility;
    int firstImageVisibility;
    int thirdImageVisibility;

    if (changedFlags != 0) {
      if (changedFlags != 0) {
        dirtyFlags |= 0x40L;
      }
      if ((dirtyFlags & 0x3L) != 0) {
        dirtyFlags |= 0x10L;
      }
      if ((dirtyFlags & 0x3L) != 0) {
        dirtyFlags |= 0x4L;
      }
      // The first image is GONE and takes no space; the other two are INVISIBLE and keep their
      // space.
      secondImageVisibility = View.INVISIBLE;
      firstImageVisibility = View.GONE;
      thirdImageVisibility = View.INVISIBLE;
    } else {
      secondImageVisibility = 0;
      thirdImageVisibility = 0;
      firstImageVisibility = 0;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.firstImage.setVisibility(firstImageVisibility);
      this.secondImage.setVisibility(secondImageVisibility);
      this.thirdImage.setVisibility(thirdImageVisibility);
      TextViewBindingAdapter.setText(this.label, null);
    }
  }

  @Override
  public final boolean b() {
    synchronized(this) {
        return dirtyFlags != 0;
    }
  }
}
