/*
 * Abstract data-binding base that keeps six views of a help item as final fields. A subclass
 * supplies the views through the constructor in the order shown. It passes 0 to ViewDataBinding as
 * the count of observed local fields.
 */
package app.binding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the item_help binding. The constructor order is alphabetical by field.
 */
public abstract class ExpandableContentBindingBase extends ViewDataBinding {
	public final View ivBottomLine;
	public final ImageView ivInArrow;
	public final LinearLayout llContents;
	public final RelativeLayout rlTitleArea;
	public final TextView tvInTitle;
	public final WebView wbInContent;

	/**
	 * Parameters map straight to the fields of the same name. If a subclass passes two views of
	 * the same type in swapped order, it gets no error, only the wrong view.
	 */
	public ExpandableContentBindingBase(Object bindingComponent, View root, View ivBottomLine, ImageView ivInArrow,
			LinearLayout llContents, RelativeLayout rlTitleArea, TextView tvInTitle, WebView wbInContent) {
		super(bindingComponent, root, 0);
		this.ivBottomLine = ivBottomLine;
		this.ivInArrow = ivInArrow;
		this.llContents = llContents;
		this.rlTitleArea = rlTitleArea;
		this.tvInTitle = tvInTitle;
		this.wbInContent = wbInContent;
	}
}
