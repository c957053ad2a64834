/*
 * Hand-written view binding for the penta purchase dialog. inflate creates the layout, checks in a
 * fixed order that every required child exists, and passes ten of those views to the constructor.
 * The constructor also looks up two section views by ID. The first child that is not found stops
 * the checks, and it is reported by resource name in a NullPointerException. Children that are
 * only checked, such as bonusImage, pentaImage and the plain labels, get no field.
 */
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

import androidx.viewbinding.ViewBindings;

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
	/**
	 * These two are found with findViewById in the constructor and are not checked, so each one is
	 * null when the layout lacks that ID.
	 */
	public final View rentSection;
	public final View purchaseOptionSection;

	/**
	 * Stores the given views as they are; root must not be null because the constructor calls
	 * findViewById on it for the two section views.
	 */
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
		this.rentSection = root.findViewById(R.id.rentSection);
		this.purchaseOptionSection = root.findViewById(R.id.purchaseOptionSection);
	}

	public static PentaPurchaseDialogBinding inflate(LayoutInflater inflater) {
		// Inflates with no parent and attachToRoot false, so the caller receives a root view that
		// is not attached to anything.
		View rootView = inflater.inflate(R.layout.penta_purchase_dialog, null, false);
		// id always holds the ID about to be checked, so the failure path reports the view that
		// was actually missing. For example, if bonusImage and bonusText are found but closeButton
		// is not, id is left at R.id.closeButton.
		int id = R.id.bonusImage;
		// bonusImage must be present even though the binding keeps no field for it.
		ImageView bonusImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.bonusImage);
		if (bonusImage != null) {
			id = R.id.bonusText;
			TextView bonusText = (TextView) ViewBindings.findChildViewById(rootView, R.id.bonusText);
			if (bonusText != null) {
				id = R.id.closeButton;
				ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.closeButton);
				if (closeButton != null) {
					id = R.id.costLayoutTop;
					LinearLayout costLayoutTop = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.costLayoutTop);
					if (costLayoutTop != null) {
						id = R.id.episodeName;
						TextView episodeName = (TextView) ViewBindings.findChildViewById(rootView, R.id.episodeName);
						if (episodeName != null) {
							id = R.id.episodeNumber;
							TextView episodeNumber = (TextView) ViewBindings.findChildViewById(rootView, R.id.episodeNumber);
							if (episodeNumber != null) {
								id = R.id.pentaAmount;
								TextView pentaAmount = (TextView) ViewBindings.findChildViewById(rootView, R.id.pentaAmount);
								if (pentaAmount != null) {
									id = R.id.pentaImage;
									ImageView pentaImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.pentaImage);
									if (pentaImage != null) {
										id = R.id.pentaText;
										TextView pentaText = (TextView) ViewBindings.findChildViewById(rootView, R.id.pentaText);
										if (pentaText != null) {
											id = R.id.plus;
											TextView plus = (TextView) ViewBindings.findChildViewById(rootView, R.id.plus);
											if (plus != null) {
												id = R.id.purchaseOption;
												RelativeLayout purchaseOption = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.purchaseOption);
												if (purchaseOption != null) {
													id = R.id.readEpisodeButton;
													MaterialButton readEpisodeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.readEpisodeButton);
													if (readEpisodeButton != null) {
														id = R.id.textView00;
														TextView textView00 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView00);
														if (textView00 != null) {
															id = R.id.textView13;
															TextView textView13 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView13);
															if (textView13 != null) {
																id = R.id.textView16;
																TextView textView16 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView16);
																if (textView16 != null) {
																	id = R.id.watchAdIcon;
																	ImageView watchAdIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.watchAdIcon);
																	if (watchAdIcon != null) {
																		id = R.id.watchAdOption;
																		RelativeLayout watchAdOption = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.watchAdOption);
																		if (watchAdOption != null) {
																			// Reached only when all seventeen lookups returned a
																			// view; the inflated root is then cast to
																			// ConstraintLayout.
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
		// Any null lookup falls through to this point, where getResourceName turns the saved id
		// into the full resource name used in the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
