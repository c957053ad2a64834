/*
 * Binds the profile layout, whose root is a ConstraintLayout, and hands its views to
 * ProfileMenuBindingBase. Those views include the user name texts, the login and logout button,
 * the pentaCount and pentaBonusCount texts, the charge and mission buttons, a menu RecyclerView
 * and a progress bar. idToIndex gives each view ID a slot, the public constructor obtains a
 * 24-slot array for the root view, and the private constructor casts chosen slots into the base
 * constructor's parameters. dirtyFlags holds pending-work bits guarded by the object's lock.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import toolbar.ToolbarBinding;

import co.dalvaren.pentacomix.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ProfileBinding extends ProfileMenuBindingBase {
    /**
     * Slots run from 1 to 23; slot 0 is not keyed here and is read as the root ConstraintLayout.
     */
    public static final SparseIntArray idToIndex;
    public long dirtyFlags;


    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        idToIndex = sparseIntArray;
        sparseIntArray.put(R.id.toolbarTitle, 1);
        sparseIntArray.put(R.id.guidelineStart, 2);
        sparseIntArray.put(R.id.guidelineEnd, 3);
        sparseIntArray.put(R.id.constraintToolbar, 4);
        sparseIntArray.put(R.id.llUserProfile, 5);
        sparseIntArray.put(R.id.txtUserName, 6);
        sparseIntArray.put(R.id.txtMyProfile, 7);
        sparseIntArray.put(R.id.btnLoginLogout, 8);
        sparseIntArray.put(R.id.pentaLayout, 9);
        sparseIntArray.put(R.id.costLayoutTop, 10);
        sparseIntArray.put(R.id.totalPenta, 11);
        sparseIntArray.put(R.id.costTopText, 12);
        sparseIntArray.put(R.id.view, 13);
        sparseIntArray.put(R.id.pentaImage, 14);
        sparseIntArray.put(R.id.pentaCount, 15);
        sparseIntArray.put(R.id.bonusText, 16);
        sparseIntArray.put(R.id.bonusImage, 17);
        sparseIntArray.put(R.id.pentaBonusCount, 18);
        sparseIntArray.put(R.id.btnCharge, 19);
        sparseIntArray.put(R.id.viewDivider, 20);
        sparseIntArray.put(R.id.rvProfileMenu, 21);
        sparseIntArray.put(R.id.missionButton, 22);
        sparseIntArray.put(R.id.progressBar, 23);
    }

    public ProfileBinding(androidx.databinding.DataBindingComponent component, View view) {
        // The array size 24 is one more than the highest slot number, 23.
        this(component, view, ViewDataBinding.d(view, 24, idToIndex));
    }

    // Receives the views mapped from the layout so they can be handed to the super constructor.
    private ProfileBinding(androidx.databinding.DataBindingComponent component, View view, Object[] views) {
        // Slot order must match ProfileMenuBindingBase's parameters. For example, slot 19
        // (btnCharge) goes first as a Button and slot 8 (btnLoginLogout) second as a
        // MaterialButton. Slot 1, keyed by toolbarTitle, becomes a ToolbarBinding, or null when
        // that slot is empty. A slot holding a view of another class fails its cast here.
        super(component, view, (Button) views[19], (MaterialButton) views[8], (TextView) views[12], (MaterialButton) views[22], (TextView) views[18], (TextView) views[15], (ConstraintLayout) views[9], (ProgressBar) views[23], (RecyclerView) views[21], views[1] != null ? ToolbarBinding.bind((View) views[1]) : null, (MaterialTextView) views[7], (MaterialTextView) views[6], (View) views[13], (View) views[20]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) views[0]).setTag(null);
        f(view);
        synchronized (this) {
            // Bit 1 is set here, not bit 0 as in NotificationBinding; b reports true until a
            // clears every bit.
            this.dirtyFlags = 2L;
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
