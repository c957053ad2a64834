/*
 * Plain holder for the views of one penta package row. It does not implement ViewBinding and has
 * no root accessor, so the row's ConstraintLayout is reached through layout. The caller finds the
 * six views and passes them in, and the final fields never change.
 */
package app.binding2;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of one penta package row (penta_cost_item), looked up by PackageAdapter.
 */
public final class PentaCostItemBinding {
	public final ImageView bonusImage;
	public final Button costText;
	public final ConstraintLayout layout;
	public final TextView pentaBalanceText;
	public final TextView pentaBonusText;
	public final TextView plus;

	public PentaCostItemBinding(ImageView bonusImage, Button costText, ConstraintLayout layout,
			TextView pentaBalanceText, TextView pentaBonusText, TextView plus) {
		this.bonusImage = bonusImage;
		this.costText = costText;
		this.layout = layout;
		this.pentaBalanceText = pentaBalanceText;
		this.pentaBonusText = pentaBonusText;
		this.plus = plus;
	}
}
