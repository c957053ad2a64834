/*
 * Abstract ViewDataBinding that holds the eight views of the expandable detail layout as final
 * public fields. Each field is set once in the constructor from its argument, after the superclass
 * has been built with a local field count of 0.
 */
package app.binding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ExpandableDetailBindingBase extends ViewDataBinding {
	public static final int NO_INCLUDE_ID = 0;
	public final ImageView arrowIcon;
	public final View contentLayout;
	public final WebView webContent;
	public final View titleArea;
	public final TextView titleText;
	public final LinearLayout divider;
	public final LinearLayout titleLayout;
	public final TextView dateText;

	/**
	 * Stores each argument exactly as given, so a null view argument becomes a null field.
	 */
	public ExpandableDetailBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root, View titleArea,
			ImageView arrowIcon, View contentLayout, LinearLayout divider,
			LinearLayout titleLayout, TextView titleText,
			TextView dateText, WebView webContent) {
		super(bindingComponent, root, 0);
		this.titleArea = titleArea;
		this.arrowIcon = arrowIcon;
		this.contentLayout = contentLayout;
		this.divider = divider;
		this.titleLayout = titleLayout;
		this.titleText = titleText;
		this.dateText = dateText;
		this.webContent = webContent;
	}
}
