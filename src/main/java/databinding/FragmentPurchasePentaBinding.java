/*
 * Binds fragment_purchase_penta by finding four required views under the root and keeping them in
 * final fields behind a private constructor. bind nests one null check per lookup, so the
 * constructor runs only in the innermost branch; any null drops straight to the shared throw
 * below.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.dalvaren.pentacomix.R;

/**
 * View binding of the TopUp page (fragment_purchase_penta): the package list and the refund-policy text.
 */
public final class FragmentPurchasePentaBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final TextView labelTextView;
	@NonNull
	public final ProgressBar progressBar;
	@NonNull
	public final RecyclerView rvPentaPrices;
	@NonNull
	public final TextView textPaymentAndRefund;

	/**
	 * Private: bind is the only producer, so every instance holds views that were found.
	 */
	private FragmentPurchasePentaBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelTextView,
			@NonNull ProgressBar progressBar, @NonNull RecyclerView rvPentaPrices, @NonNull TextView textPaymentAndRefund) {
		this.rootView = rootView;
		this.labelTextView = labelTextView;
		this.progressBar = progressBar;
		this.rvPentaPrices = rvPentaPrices;
		this.textPaymentAndRefund = textPaymentAndRefund;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentPurchasePentaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_purchase_penta, parent, false);
		// The parent must be non-null when attaching, or addView throws NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentPurchasePentaBinding bind(@NonNull View rootView) {
		// id is reassigned before each lookup, so at the throw it names the first view that came
		// back null.
		int id = R.id.labelTextView;
		TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
		if (labelTextView != null) {
			id = R.id.progressBar;
			ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
			if (progressBar != null) {
				id = R.id.rvPentaPrices;
				RecyclerView rvPentaPrices = ViewBindings.findChildViewById(rootView, id);
				if (rvPentaPrices != null) {
					id = R.id.textPaymentAndRefund;
					TextView textPaymentAndRefund = ViewBindings.findChildViewById(rootView, id);
					if (textPaymentAndRefund != null) {
						// The root must be a ConstraintLayout; another class throws
						// ClassCastException.
						return new FragmentPurchasePentaBinding((ConstraintLayout) rootView, labelTextView, progressBar,
								rvPentaPrices, textPaymentAndRefund);
					}
				}
			}
		}
		// With labelTextView and progressBar found but rvPentaPrices absent, id stays at
		// R.id.rvPentaPrices, and getResourceName turns it into the full name shown in the
		// message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
