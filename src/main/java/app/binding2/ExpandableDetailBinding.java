/*
 * Concrete binding for the expandable detail layout that receives its views already found and
 * passes them unchanged to the base class. No constructor here assigns dirtyFlags, so the word
 * starts at its default 0 and b() returns false while it stays there. a() sets it back to 0 under
 * the instance lock.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dalvaren.pentacomix.R;

public final class ExpandableDetailBinding extends ExpandableDetailBindingBase {
	public static final SparseIntArray VIEWS_WITH_IDS;
	/**
	 * Starts at 0 because neither the field nor the constructor gives it a value.
	 */
	public long dirtyFlags;

	static {
		VIEWS_WITH_IDS = new SparseIntArray();
		VIEWS_WITH_IDS.put(R.id.ll_in_title_area, 1);
		VIEWS_WITH_IDS.put(R.id.tv_in_title, 2);
		VIEWS_WITH_IDS.put(R.id.tv_in_date, 3);
		VIEWS_WITH_IDS.put(R.id.iv_in_arrow, 4);
		VIEWS_WITH_IDS.put(R.id.lineView, 5);
		VIEWS_WITH_IDS.put(R.id.ll_contents, 6);
		VIEWS_WITH_IDS.put(R.id.wb_in_content, 7);
		VIEWS_WITH_IDS.put(R.id.iv_bottom_line, 8);
	}

	public ExpandableDetailBinding(
			androidx.databinding.DataBindingComponent bindingComponent, View root, View titleArea, ImageView arrowIcon,
			View contentLayout, LinearLayout divider, LinearLayout titleLayout, TextView titleText,
			TextView dateText, WebView webContent) {
		super(bindingComponent, root, titleArea, arrowIcon, contentLayout, divider, titleLayout, titleText,
				dateText, webContent);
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
