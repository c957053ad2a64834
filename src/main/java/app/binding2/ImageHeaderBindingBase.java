/*
 * Abstract ViewDataBinding that keeps three image views, a container ConstraintLayout and a text
 * label as final public fields. Each field is assigned once from its constructor argument, after
 * the superclass is built with a local field count of 0.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageHeaderBindingBase extends ViewDataBinding {
	public final ConstraintLayout container;
	public final AppCompatTextView label;
	public final ImageView firstImage;
	public final ImageView secondImage;
	public final ImageView thirdImage;

	/**
	 * The parameter order differs from the field order, so callers pass the three images first and
	 * then the container and the label.
	 */
	public ImageHeaderBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root, ImageView firstImage,
			ImageView secondImage, ImageView thirdImage,
			ConstraintLayout container,
			AppCompatTextView label) {
		super(bindingComponent, root, 0);
		this.firstImage = firstImage;
		this.secondImage = secondImage;
		this.thirdImage = thirdImage;
		this.container = container;
		this.label = label;
	}
}
