/*
 * Handles taps that control the home screen's bottom sheets. The sheets are read from the
 * fragment's fields when the tap happens, not stored here.
 */
package app.home.list;

import android.app.Dialog;
import android.view.View;

import co.dalvaren.pentacomix.home.page.HomeFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class HomeFragmentDialogClickListener implements View.OnClickListener {
    // 0 shows the order type sheet; any other value dismisses the dialog sheet.
    public final int kind;
    public final HomeFragment fragment;

    public HomeFragmentDialogClickListener(HomeFragment homeFragment, int i) {
        this.kind = i;
        this.fragment = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Dialog dialog = this.fragment.orderTypeBottomSheet;
                // A null sheet makes the tap do nothing instead of throwing NullPointerException.
                if (dialog != null) {
                    dialog.show();
                }
                return;
            default:
                BottomSheetDialog bottomSheet = this.fragment.dialogBottomSheet;
                // The same null guard applies on the dismiss path.
                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                }
                return;
        }
    }
}
