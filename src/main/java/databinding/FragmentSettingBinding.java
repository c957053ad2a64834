/*
 * Binds fragment_setting, a LinearLayout-rooted screen whose toolbar is an included layout wrapped
 * in its own ToolbarBinding. inflate builds the view tree and attaches it if asked; bind collects
 * the views in one expression and passes them straight to the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.dalvaren.pentacomix.R;
import toolbar.ToolbarBinding;

/**
 * View binding for the settings screen (fragment_setting): cache size and its delete button, the app
 * version, and the privacy-policy and terms links.
 */
public final class FragmentSettingBinding implements ViewBinding {
	/**
	 * Exposed through getRoot as a LinearLayout, matching the cast in bind.
	 */
	@NonNull
	private final LinearLayout rootView;
	@NonNull
	public final ToolbarBinding layoutToolbar;
	@NonNull
	public final TextView cacheSize;
	/**
	 * Typed as plain View, so any view class carrying the id is accepted, and callers get only the
	 * View API on it.
	 */
	@NonNull
	public final View deleteCacheButton;
	@NonNull
	public final TextView appVersionText;
	@NonNull
	public final View privacyPolicyText;
	@NonNull
	public final View termsServiceText;
	@NonNull
	public final ProgressBar progressBar;

	private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding layoutToolbar,
			@NonNull TextView cacheSize, @NonNull View deleteCacheButton, @NonNull TextView appVersionText,
			@NonNull View privacyPolicyText, @NonNull View termsServiceText, @NonNull ProgressBar progressBar) {
		this.rootView = rootView;
		this.layoutToolbar = layoutToolbar;
		this.cacheSize = cacheSize;
		this.deleteCacheButton = deleteCacheButton;
		this.appVersionText = appVersionText;
		this.privacyPolicyText = privacyPolicyText;
		this.termsServiceText = termsServiceText;
		this.progressBar = progressBar;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_setting, parent, false);
		if (attachToParent) {
			// A null parent with attachToParent true makes addView throw NullPointerException.
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentSettingBinding bind(@NonNull View rootView) {
		// Each lookup uses View.findViewById, which also checks rootView itself, and each result
		// is cast to its parameter type. Arguments are evaluated left to right, so
		// ToolbarBinding.bind runs before the other lookups.
		return new FragmentSettingBinding((LinearLayout) rootView,
				ToolbarBinding.bind(rootView.findViewById(R.id.layoutToolbar)),
				rootView.findViewById(R.id.cacheSize), rootView.findViewById(R.id.deleteCacheButton),
				rootView.findViewById(R.id.appVersionText), rootView.findViewById(R.id.privacyPolicyText),
				rootView.findViewById(R.id.termsServiceText), rootView.findViewById(R.id.progressBar));
	}
}
