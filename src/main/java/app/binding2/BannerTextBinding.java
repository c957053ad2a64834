/*
 * Describes the views of one banner slide as public final fields that callers set directly. A
 * generated subclass supplies the views found in the layout, and this constructor only stores
 * them.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the home banner slide binding (cust_home_slider). The constructor order is alphabetical by
 * field.
 */
public abstract class BannerTextBinding extends ViewDataBinding {
	public final TextView authorsText;
	public final ImageView backgroundImage;
	public final TextView contentText;
	public final TextView eventText;
	public final TextView genreText;
	public final ImageView image;
	public final TextView newEpisodeText;
	public final TextView newWebtoonText;
	public final TextView titleText;

	public BannerTextBinding(Object bindingComponent, View root, TextView authorsText, ImageView backgroundImage,
			TextView contentText, TextView eventText, TextView genreText, ImageView image, TextView newEpisodeText,
			TextView newWebtoonText, TextView titleText) {
		// The last argument is the count of observable fields the binding tracks, so it follows no
		// observable data.
		super(bindingComponent, root, 0);
		this.authorsText = authorsText;
		this.backgroundImage = backgroundImage;
		this.contentText = contentText;
		this.eventText = eventText;
		this.genreText = genreText;
		this.image = image;
		this.newEpisodeText = newEpisodeText;
		this.newWebtoonText = newWebtoonText;
		this.titleText = titleText;
	}
}
