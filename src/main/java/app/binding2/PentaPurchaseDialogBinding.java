package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.dalvaren.pentacomix.R;

import com.google.android.material.button.MaterialButton;

import viewbinding.ViewBindings;

/**
 * View binding for the purchase dialog. Only ten views are kept in fields.
 */
public final class PentaPurchaseDialogBinding {
	public final TextView bonusText;
	public final ImageView closeButton;
	public final TextView episodeName;
	public final TextView episodeNumber;
	public final ConstraintLayout root;
	public final TextView pentaAmount;
	public final TextView pentaText;
	public final RelativeLayout purchaseOption;
	public final MaterialButton readEpisodeButton;
	public final RelativeLayout watchAdOption;

	public PentaPurchaseDialogBinding(
			ConstraintLayout root, TextView bonusText,
			ImageView closeButton,
			TextView episodeName, TextView episodeNumber,
			TextView pentaAmount,
			TextView pentaText,
			RelativeLayout purchaseOption,
			MaterialButton readEpisodeButton,
			RelativeLayout watchAdOption) {
		this.root = root;
		this.bonusText = bonusText;
		this.closeButton = closeButton;
		this.episodeName = episodeName;
		this.episodeNumber = episodeNumber;
		this.pentaAmount = pentaAmount;
		this.pentaText = pentaText;
		this.purchaseOption = purchaseOption;
		this.readEpisodeButton = readEpisodeButton;
		this.watchAdOption = watchAdOption;
	}

	public static PentaPurchaseDialogBinding inflate(LayoutInflater inflater) {
		// Inflated without a parent, so the root is not attached.
		View rootView = inflater.inflate(R.layout.penta_purchase_dialog, null, false);
		// id always names the view currently being looked up. On failure, the message reports the
		// first absent view in lookup order.
		int id = R.id.bonusImage;
		// bonusImage, costLayoutTop, pentaImage, plus, textView00, textView13, textView16 and
		// watchAdIcon are required but not kept.
		ImageView bonusImage = (ImageView) ViewBindings.findChildViewById(R.id.bonusImage, rootView);
		if (bonusImage != null) {
			id = R.id.bonusText;
			TextView bonusText = (TextView) ViewBindings.findChildViewById(R.id.bonusText, rootView);
			if (bonusText != null) {
				id = R.id.closeButton;
				ImageView closeButton = (ImageView) ViewBindings.findChildViewById(R.id.closeButton, rootView);
				if (closeButton != null) {
					id = R.id.costLayoutTop;
					LinearLayout costLayoutTop = (LinearLayout) ViewBindings.findChildViewById(R.id.costLayoutTop, rootView);
					if (costLayoutTop != null) {
						id = R.id.episodeName;
						TextView episodeName = (TextView) ViewBindings.findChildViewById(R.id.episodeName, rootView);
						if (episodeName != null) {
							id = R.id.episodeNumber;
							TextView episodeNumber = (TextView) ViewBindings.findChildViewById(R.id.episodeNumber, rootView);
							if (episodeNumber != null) {
								id = R.id.pentaAmount;
								TextView pentaAmount = (TextView) ViewBindings.findChildViewById(R.id.pentaAmount, rootView);
								if (pentaAmount != null) {
									id = R.id.pentaImage;
									ImageView pentaImage = (ImageView) ViewBindings.findChildViewById(R.id.pentaImage, rootView);
									if (pentaImage != null) {
										id = R.id.pentaText;
										TextView pentaText = (TextView) ViewBindings.findChildViewById(R.id.pentaText, rootView);
										if (pentaText != null) {
											id = R.id.plus;
											TextView plus = (TextView) ViewBindings.findChildViewById(R.id.plus, rootView);
											if (plus != null) {
												id = R.id.purchaseOption;
												RelativeLayout purchaseOption = (RelativeLayout) ViewBindings.findChildViewById(R.id.purchaseOption, rootView);
												if (purchaseOption != null) {
													id = R.id.readEpisodeButton;
													MaterialButton readEpisodeButton = (MaterialButton) ViewBindings.findChildViewById(R.id.readEpisodeButton, rootView);
													if (readEpisodeButton != null) {
														id = R.id.textView00;
														TextView textView00 = (TextView) ViewBindings.findChildViewById(R.id.textView00, rootView);
														if (textView00 != null) {
															id = R.id.textView13;
															TextView textView13 = (TextView) ViewBindings.findChildViewById(R.id.textView13, rootView);
															if (textView13 != null) {
																id = R.id.textView16;
																TextView textView16 = (TextView) ViewBindings.findChildViewById(R.id.textView16, rootView);
																if (textView16 != null) {
																	id = R.id.watchAdIcon;
																	ImageView watchAdIcon = (ImageView) ViewBindings.findChildViewById(R.id.watchAdIcon, rootView);
																	if (watchAdIcon != null) {
																		id = R.id.watchAdOption;
																		RelativeLayout watchAdOption = (RelativeLayout) ViewBindings.findChildViewById(R.id.watchAdOption, rootView);
																		if (watchAdOption != null) {
																			// Assumes the layout's root element is a
																			// ConstraintLayout; otherwise this throws
																			// ClassCastException.
																			ConstraintLayout root = (ConstraintLayout) rootView;
																			return new PentaPurchaseDialogBinding(root, bonusText, closeButton, episodeName, episodeNumber, pentaAmount, pentaText, purchaseOption, readEpisodeButton, watchAdOption);
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		String missingId = rootView.getResources().getResourceName(id);
		// An absent view throws rather than returning a partial binding.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
