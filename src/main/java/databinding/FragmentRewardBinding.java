/*
 * Binds fragment_reward: the inflate overloads create the view tree and pass it to bind, which
 * finds six required views one after another and throws on the first one absent. Only bind can
 * call the private constructor, so every instance holds views that were all found, and getRoot
 * returns the root as a ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.dalvaren.pentacomix.R;

/**
 * View binding of fragment_reward.
 */
public final class FragmentRewardBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final ImageView openGiftGif;
	@NonNull
	public final ImageView pentacoin;
	@NonNull
	public final TextView pentaRewardText;
	@NonNull
	public final TextView textView10;
	@NonNull
	public final TextView texthelp;
	@NonNull
	public final ImageView cancleButton;

	private FragmentRewardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView openGiftGif, @NonNull ImageView pentacoin, @NonNull TextView pentaRewardText, @NonNull TextView textView10, @NonNull TextView texthelp, @NonNull ImageView cancleButton) {
		this.rootView = rootView;
		this.openGiftGif = openGiftGif;
		this.pentacoin = pentacoin;
		this.pentaRewardText = pentaRewardText;
		this.textView10 = textView10;
		this.texthelp = texthelp;
		this.cancleButton = cancleButton;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * For callers with no parent: null and false mean the parent is never used, and root layout
	 * attributes that need a parent are not applied.
	 */
	@NonNull
	public static FragmentRewardBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Inflates unattached so the returned view is the layout's own root for bind, then attaches by
	 * hand; attachToParent true with a null parent throws NullPointerException at addView.
	 */
	@NonNull
	public static FragmentRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_reward, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentRewardBinding bind(@NonNull View rootView) {
		// id tracks the current lookup so each exception can name its view; the starting zero is
		// never read.
		int id = 0;
		id = R.id.openGiftGif;
		// findChildViewById searches the views below rootView, not rootView itself, and the result
		// is cast to ImageView.
		ImageView openGiftGif = ViewBindings.findChildViewById(rootView, id);
		if (openGiftGif == null) {
			// The first absent view ends bind: with openGiftGif absent, the message ends in
			// id/openGiftGif and no later lookup runs.
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.pentacoin;
		ImageView pentacoin = ViewBindings.findChildViewById(rootView, id);
		if (pentacoin == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.pentaRewardText;
		TextView pentaRewardText = ViewBindings.findChildViewById(rootView, id);
		if (pentaRewardText == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.textView10;
		TextView textView10 = ViewBindings.findChildViewById(rootView, id);
		if (textView10 == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.texthelp;
		TextView texthelp = ViewBindings.findChildViewById(rootView, id);
		if (texthelp == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.cancleButton;
		ImageView cancleButton = ViewBindings.findChildViewById(rootView, id);
		if (cancleButton == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		// The cast fails with ClassCastException unless the layout's root element is a
		// ConstraintLayout.
		return new FragmentRewardBinding((ConstraintLayout) rootView, openGiftGif, pentacoin, pentaRewardText, textView10, texthelp, cancleButton);
	}
}
