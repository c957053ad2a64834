/*
 * Binds a layout whose root is a ConstraintLayout and exposes its included toolbar and its
 * notificationButton image through ProfileBindingBase. idToIndex gives each known view ID a slot
 * number. The public constructor obtains an eight-slot view array for the root view, and the
 * private constructor picks slots out of it. dirtyFlags records pending work as bits and is read
 * and written only under the object's own lock.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import toolbar.ToolbarBinding;

import co.dalvaren.pentacomix.R;

public final class NotificationBinding extends ProfileBindingBase {
    /**
     * Slot numbers run from 1 to 7; slot 0 is not keyed here, and the constructor reads it as the
     * root ConstraintLayout.
     */
    public static final SparseIntArray idToIndex;
    public long dirtyFlags;


    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        idToIndex = sparseIntArray;
        sparseIntArray.put(R.id.layout_toolbar, 1);
        sparseIntArray.put(R.id.guidelineStart, 2);
        sparseIntArray.put(R.id.guidelineEnd, 3);
        sparseIntArray.put(R.id.txtNotification, 4);
        sparseIntArray.put(R.id.txtEpisodeUpdates, 5);
        sparseIntArray.put(R.id.notificationButton, 6);
        sparseIntArray.put(R.id.progressBar, 7);
    }

    public NotificationBinding(androidx.databinding.DataBindingComponent component, View view) {
        // The array size 8 is one more than the highest slot number, 7.
        this(component, view, ViewDataBinding.d(view, 8, idToIndex));
    }

    // Receives the views mapped from the layout so they can be handed to the super constructor.
    private NotificationBinding(androidx.databinding.DataBindingComponent component, View view, Object[] views) {
        super(component, view, views[1] != null ? ToolbarBinding.bind((View) views[1]) : null, (ImageView) views[6]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) views[0]).setTag(null);
        f(view);
        synchronized (this) {
            // Every bit is set first, then the flags are narrowed to bit 0 under the same lock
            // that a and b take.
            this.dirtyFlags = 1L;
        }
        e();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void a() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean b() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }
}
