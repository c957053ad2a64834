/*
 * Inflates or wraps fragment_easter_reward and exposes five views: the gift image, the reward text
 * and its layout, and the cancel image and its layout. Both inflate paths inflate detached, attach
 * by hand when asked and end in bind. bind looks up each id in turn and throws on the first that
 * is missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.dalvaren.pentacomix.R;

/**
 * View binding of fragment_easter_reward.
 */
public final class FragmentEasterRewardBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final ImageView openGiftGif;
	@NonNull
	public final TextView pentaRewardText;
	@NonNull
	public final LinearLayout pentaTextLayout;
	@NonNull
	public final LinearLayout cancleButtonLayout;
	@NonNull
	public final ImageView cancleButton;

	private FragmentEasterRewardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView openGiftGif, @NonNull TextView pentaRewardText, @NonNull LinearLayout pentaTextLayout, @NonNull LinearLayout cancleButtonLayout, @NonNull ImageView cancleButton) {
		this.rootView = rootView;
		this.openGiftGif = openGiftGif;
		this.pentaRewardText = pentaRewardText;
		this.pentaTextLayout = pentaTextLayout;
		this.cancleButtonLayout = cancleButtonLayout;
		this.cancleButton = cancleButton;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * Same as calling the full inflate with no parent and no attaching.
	 */
	@NonNull
	public static FragmentEasterRewardBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentEasterRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The parent, if any, only shapes the root's layout params here. attachToParent true calls
		// addView on it, so the parent then must not be null.
		View root = inflater.inflate(R.layout.fragment_easter_reward, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentEasterRewardBinding bind(@NonNull View rootView) {
		// id is reassigned before each lookup so that the message built on failure names the view
		// that was missing. For example, a layout without pentaTextLayout fails on the third
		// lookup and reports that name.
		int id = 0;
		id = R.id.openGiftGif;
		// findChildViewById looks only among rootView's descendants and returns the first match in
		// child order. The assignment casts the result, so a view of another type throws a
		// ClassCastException.
		ImageView openGiftGif = ViewBindings.findChildViewById(rootView, id);
		if (openGiftGif == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.pentaRewardText;
		TextView pentaRewardText = ViewBindings.findChildViewById(rootView, id);
		if (pentaRewardText == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.pentaTextLayout;
		LinearLayout pentaTextLayout = ViewBindings.findChildViewById(rootView, id);
		if (pentaTextLayout == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.cancleButtonLayout;
		LinearLayout cancleButtonLayout = ViewBindings.findChildViewById(rootView, id);
		if (cancleButtonLayout == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.cancleButton;
		ImageView cancleButton = ViewBindings.findChildViewById(rootView, id);
		if (cancleButton == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		// The root itself is never looked up; it must be a ConstraintLayout or this cast throws.
		return new FragmentEasterRewardBinding((ConstraintLayout) rootView, openGiftGif, pentaRewardText, pentaTextLayout, cancleButtonLayout, cancleButton);
	}
}
