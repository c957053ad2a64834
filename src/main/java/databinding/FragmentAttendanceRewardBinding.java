/*
 * Wraps the inflated fragment_attendance_reward layout so callers reach its twenty-one named child
 * views through fields instead of repeated lookups. inflate creates the view tree, attaches it to
 * a parent if asked, then hands it to bind. bind finds each required view by id and throws as soon
 * as one is absent; only then does it build the object through the private constructor. Because
 * the constructor is private, bind, called directly or through inflate, is the only way to get an
 * instance, and every field is set once and never changed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
 * View binding of fragment_attendance_reward.
 */
public final class FragmentAttendanceRewardBinding implements ViewBinding {
	/**
	 * The inflated root itself; it is private and reached only through getRoot, which returns it
	 * typed as ConstraintLayout.
	 */
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final ImageView pentaGif;
	@NonNull
	public final TextView daysText;
	@NonNull
	public final TextView middleText;
	@NonNull
	public final TextView textBottom;
	@NonNull
	public final TextView rewardPentaText;
	@NonNull
	public final TextView congratsText;
	@NonNull
	public final TextView textBeneathCongrats;
	@NonNull
	public final LinearLayout pentaRewardLayout;
	/**
	 * Holds the day frames declared below; bind finds every day view by id from the root and not
	 * through this layout, so each field is filled wherever the view sits in the tree.
	 */
	@NonNull
	public final LinearLayout layoutDays;
	/**
	 * The five dayNLayout frames and the five imageViewDayN images pair up only by name; nothing
	 * in this binding links a frame to its image.
	 */
	@NonNull
	public final FrameLayout dayOneLayout;
	@NonNull
	public final FrameLayout dayTwoLayout;
	@NonNull
	public final FrameLayout dayThreeLayout;
	@NonNull
	public final FrameLayout dayFourLayout;
	@NonNull
	public final FrameLayout dayFiveLayout;
	@NonNull
	public final ImageView imageViewDayOne;
	@NonNull
	public final ImageView imageViewDayTwo;
	@NonNull
	public final ImageView imageViewDayThree;
	@NonNull
	public final ImageView imageViewDayFour;
	@NonNull
	public final ImageView imageViewDayFive;
	/**
	 * Declared as ImageView while btnClaim is a Button, so bind casts whatever view carries the
	 * cancleButton id to ImageView.
	 */
	@NonNull
	public final ImageView cancleButton;
	@NonNull
	public final Button btnClaim;

	/**
	 * Private, so instances come only from bind, which has already checked every argument;
	 * arguments are stored in field order as given.
	 */
	private FragmentAttendanceRewardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView pentaGif, @NonNull TextView daysText, @NonNull TextView middleText, @NonNull TextView textBottom, @NonNull TextView rewardPentaText, @NonNull TextView congratsText, @NonNull TextView textBeneathCongrats, @NonNull LinearLayout pentaRewardLayout, @NonNull LinearLayout layoutDays, @NonNull FrameLayout dayOneLayout, @NonNull FrameLayout dayTwoLayout, @NonNull FrameLayout dayThreeLayout, @NonNull FrameLayout dayFourLayout, @NonNull FrameLayout dayFiveLayout, @NonNull ImageView imageViewDayOne, @NonNull ImageView imageViewDayTwo, @NonNull ImageView imageViewDayThree, @NonNull ImageView imageViewDayFour, @NonNull ImageView imageViewDayFive, @NonNull ImageView cancleButton, @NonNull Button btnClaim) {
		this.rootView = rootView;
		this.pentaGif = pentaGif;
		this.daysText = daysText;
		this.middleText = middleText;
		this.textBottom = textBottom;
		this.rewardPentaText = rewardPentaText;
		this.congratsText = congratsText;
		this.textBeneathCongrats = textBeneathCongrats;
		this.pentaRewardLayout = pentaRewardLayout;
		this.layoutDays = layoutDays;
		this.dayOneLayout = dayOneLayout;
		this.dayTwoLayout = dayTwoLayout;
		this.dayThreeLayout = dayThreeLayout;
		this.dayFourLayout = dayFourLayout;
		this.dayFiveLayout = dayFiveLayout;
		this.imageViewDayOne = imageViewDayOne;
		this.imageViewDayTwo = imageViewDayTwo;
		this.imageViewDayThree = imageViewDayThree;
		this.imageViewDayFour = imageViewDayFour;
		this.imageViewDayFive = imageViewDayFive;
		this.cancleButton = cancleButton;
		this.btnClaim = btnClaim;
	}

	/**
	 * Returns the exact view bind received, already narrowed to ConstraintLayout by the cast
	 * there.
	 */
	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * For callers with no parent: it passes null and false, so the longer overload never touches a
	 * parent, and root layout attributes that need a parent are not applied.
	 */
	@NonNull
	public static FragmentAttendanceRewardBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Inflates unattached so the returned view is the layout's own root for bind, then attaches by
	 * hand if asked; passing the parent still lets the inflater build layout parameters for it.
	 * attachToParent true with a null parent makes addView throw NullPointerException.
	 */
	@NonNull
	public static FragmentAttendanceRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_attendance_reward, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentAttendanceRewardBinding bind(@NonNull View rootView) {
		// id always holds the id being looked up, so each exception can name the view that was
		// absent; the starting zero is overwritten before any use.
		int id = 0;
		id = R.id.pentaGif;
		// findChildViewById searches the views below rootView and returns null when none carries
		// the id; the result is cast to the declared type, so a view of another class fails with
		// ClassCastException.
		ImageView pentaGif = ViewBindings.findChildViewById(rootView, id);
		if (pentaGif == null) {
			// Fails fast: getResourceName turns the numeric id into its package:type/entry name,
			// so a layout without pentaGif yields a message ending in id/pentaGif.
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.daysText;
		TextView daysText = ViewBindings.findChildViewById(rootView, id);
		if (daysText == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.middleText;
		TextView middleText = ViewBindings.findChildViewById(rootView, id);
		if (middleText == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.textBottom;
		TextView textBottom = ViewBindings.findChildViewById(rootView, id);
		if (textBottom == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.rewardPentaText;
		TextView rewardPentaText = ViewBindings.findChildViewById(rootView, id);
		if (rewardPentaText == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.congratsText;
		TextView congratsText = ViewBindings.findChildViewById(rootView, id);
		if (congratsText == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.textBeneathCongrats;
		TextView textBeneathCongrats = ViewBindings.findChildViewById(rootView, id);
		if (textBeneathCongrats == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.pentaRewardLayout;
		LinearLayout pentaRewardLayout = ViewBindings.findChildViewById(rootView, id);
		if (pentaRewardLayout == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.layoutDays;
		LinearLayout layoutDays = ViewBindings.findChildViewById(rootView, id);
		if (layoutDays == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		// Lookups run in field order, so when several views are absent only the first in this
		// sequence is reported; with both dayOneLayout and btnClaim gone, the message names
		// dayOneLayout.
		id = R.id.dayOneLayout;
		FrameLayout dayOneLayout = ViewBindings.findChildViewById(rootView, id);
		if (dayOneLayout == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.dayTwoLayout;
		FrameLayout dayTwoLayout = ViewBindings.findChildViewById(rootView, id);
		if (dayTwoLayout == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.dayThreeLayout;
		FrameLayout dayThreeLayout = ViewBindings.findChildViewById(rootView, id);
		if (dayThreeLayout == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.dayFourLayout;
		FrameLayout dayFourLayout = ViewBindings.findChildViewById(rootView, id);
		if (dayFourLayout == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.dayFiveLayout;
		FrameLayout dayFiveLayout = ViewBindings.findChildViewById(rootView, id);
		if (dayFiveLayout == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.imageViewDayOne;
		ImageView imageViewDayOne = ViewBindings.findChildViewById(rootView, id);
		if (imageViewDayOne == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.imageViewDayTwo;
		ImageView imageViewDayTwo = ViewBindings.findChildViewById(rootView, id);
		if (imageViewDayTwo == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.imageViewDayThree;
		ImageView imageViewDayThree = ViewBindings.findChildViewById(rootView, id);
		if (imageViewDayThree == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.imageViewDayFour;
		ImageView imageViewDayFour = ViewBindings.findChildViewById(rootView, id);
		if (imageViewDayFour == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.imageViewDayFive;
		ImageView imageViewDayFive = ViewBindings.findChildViewById(rootView, id);
		if (imageViewDayFive == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.cancleButton;
		ImageView cancleButton = ViewBindings.findChildViewById(rootView, id);
		if (cancleButton == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		// Last lookup; reaching the return below means all twenty-one views were found.
		id = R.id.btnClaim;
		Button btnClaim = ViewBindings.findChildViewById(rootView, id);
		if (btnClaim == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		// The cast needs the layout's root element to be a ConstraintLayout; any other root class
		// throws ClassCastException here, after every lookup has passed.
		return new FragmentAttendanceRewardBinding((ConstraintLayout) rootView, pentaGif, daysText, middleText, textBottom, rewardPentaText, congratsText, textBeneathCongrats, pentaRewardLayout, layoutDays, dayOneLayout, dayTwoLayout, dayThreeLayout, dayFourLayout, dayFiveLayout, imageViewDayOne, imageViewDayTwo, imageViewDayThree, imageViewDayFour, imageViewDayFive, cancleButton, btnClaim);
	}
}
