/*
 * Abstract data-binding base for a recently read row. Subclasses pass in the episode, thumbnail,
 * title and view-time views and implement setModel for the RecentResponse held in model. The super
 * call passes 1, the data-binding count of observed local fields, matching the single model
 * variable.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import co.dalvaren.pentacomix.library.model.RecentResponse;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Base of the Library › Recent row binding (cust_library_recent_layout). The title follows the model.
 */
public abstract class RecentLayoutBinding extends ViewDataBinding {
	public final TextView episodeText;
	public final ShapeableImageView thumbnailImage;
	public final TextView titleText;
	public final TextView viewTimeText;
	public RecentResponse model;

	public RecentLayoutBinding(Object bindingComponent, View root, TextView episodeText,
			ShapeableImageView thumbnailImage, TextView titleText, TextView viewTimeText) {
		super(bindingComponent, root, 1);
		this.episodeText = episodeText;
		this.thumbnailImage = thumbnailImage;
		this.titleText = titleText;
		this.viewTimeText = viewTimeText;
	}

	public abstract void setModel(RecentResponse model);
}
