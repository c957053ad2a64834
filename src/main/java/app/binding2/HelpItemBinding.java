/*
 * Binds one collapsible help row. bind first finds the title area and the answer area under the
 * root, then looks for the arrow and title inside the title area and for the web content inside
 * the answer area. Every lookup must succeed, or bind throws naming the first missing id. The
 * fields give callers the toggle, its arrow and title, and the WebView that holds the answer.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.dalvaren.pentacomix.R;

/**
 * View binding of one FAQ row (item_help): the title bar toggles the answer below it.
 */
public final class HelpItemBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;
	@NonNull
	public final LinearLayout answerLayout;
	@NonNull
	public final ImageView arrowIcon;
	@NonNull
	public final WebView contentView;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final RelativeLayout toggleButton;

	private HelpItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout answerLayout,
			@NonNull ImageView arrowIcon, @NonNull WebView contentView, @NonNull TextView titleText,
			@NonNull RelativeLayout toggleButton) {
		this.rootView = rootView;
		this.answerLayout = answerLayout;
		this.arrowIcon = arrowIcon;
		this.contentView = contentView;
		this.titleText = titleText;
		this.toggleButton = toggleButton;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static HelpItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.item_help, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static HelpItemBinding bind(@NonNull View rootView) {
		// Each nested if runs only when the previous view was found, and id is set before each
		// lookup, so after any failure id holds the missing one. For example, if rlTitleArea is
		// found but ll_contents is not, the message names ll_contents, and the arrow and title are
		// never searched.
		int id = R.id.rlTitleArea;
		RelativeLayout toggleButton = ViewBindings.findChildViewById(rootView, id);
		if (toggleButton != null) {
			id = R.id.ll_contents;
			LinearLayout answerLayout = ViewBindings.findChildViewById(rootView, id);
			if (answerLayout != null) {
				id = R.id.iv_in_arrow;
				// Searched inside toggleButton, not the whole root, so a view with this id
				// elsewhere in the row does not count.
				ImageView arrowIcon = toggleButton.findViewById(id);
				if (arrowIcon != null) {
					id = R.id.tv_in_title;
					TextView titleText = toggleButton.findViewById(id);
					if (titleText != null) {
						id = R.id.wb_in_content;
						WebView contentView = answerLayout.findViewById(id);
						if (contentView != null) {
							return new HelpItemBinding((LinearLayout) rootView, answerLayout, arrowIcon, contentView,
									titleText, toggleButton);
						}
					}
				}
			}
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
