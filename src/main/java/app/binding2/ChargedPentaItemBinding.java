/*
 * Holds already-found views of one row so the caller fills them without repeated lookups. Each
 * field is final and set once; the constructor checks nothing, so callers must pass views that
 * exist.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one penta transaction row (charged_penta_item), looked up by TransactionAdapter.
 */
public final class ChargedPentaItemBinding {
	public final TextView bonusPurchase;
	public final TextView date;
	public final TextView description;
	public final View lineView;
	public final TextView packageName;
	public final ImageView pentaImage;
	public final TextView pentaPurchase;
	public final TextView plus;

	/**
	 * All parameters are positional and several are TextViews, so swapping two compiles but fills
	 * the wrong view.
	 */
	public ChargedPentaItemBinding(TextView bonusPurchase, TextView date, TextView description, View lineView,
			TextView packageName, ImageView pentaImage, TextView pentaPurchase, TextView plus) {
		this.bonusPurchase = bonusPurchase;
		this.date = date;
		this.description = description;
		this.lineView = lineView;
		this.packageName = packageName;
		this.pentaImage = pentaImage;
		this.pentaPurchase = pentaPurchase;
		this.plus = plus;
	}
}
