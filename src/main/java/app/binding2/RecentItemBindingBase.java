/*
 * Abstract data-binding base for a webtoon row driven by a RecentResponse. A subclass supplies the
 * five views through the constructor and implements setRecentResponse. The public recentResponse
 * field sits next to that abstract setter.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import co.dalvaren.pentacomix.library.model.RecentResponse;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Base of the All-webtoons row binding (cust_library_subscription_layout). The constructor order is
 * img, rateText, txtAuthors, title, view2.
 */
public abstract class RecentItemBindingBase extends ViewDataBinding {
	public final AppCompatTextView authorText;
	public final View divider;
	public final AppCompatTextView ratingText;
	public final ShapeableImageView thumbnailImage;
	public final AppCompatTextView titleText;
	public RecentResponse recentResponse;

	public RecentItemBindingBase(Object bindingComponent, View root, ShapeableImageView thumbnailImage,
			AppCompatTextView ratingText, AppCompatTextView authorText, AppCompatTextView titleText, View divider) {
		// Passes 1 as the count of observed local fields, which matches the single model slot.
		super(bindingComponent, root, 1);
		this.thumbnailImage = thumbnailImage;
		this.ratingText = ratingText;
		this.authorText = authorText;
		this.titleText = titleText;
		this.divider = divider;
	}

	public abstract void setRecentResponse(RecentResponse recentResponse);
}
