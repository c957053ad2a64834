/*
 * Abstract data binding that holds a webtoon item's author text, image and title text in final
 * fields, each assigned once from its constructor argument, and passes 0 as the local field count.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class WebtoonItemBindingBase extends ViewDataBinding {
	public final TextView authorDetails;
	public final ShapeableImageView image;
	public final TextView webtoonTitle;

	public WebtoonItemBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root, TextView authorDetails,
			ShapeableImageView image, TextView webtoonTitle) {
		super(bindingComponent, root, 0);
		this.authorDetails = authorDetails;
		this.image = image;
		this.webtoonTitle = webtoonTitle;
	}
}
