/*
 * Holds six views of a search-history row as final public fields, all passed in through the
 * constructor. There is no lookup or inflate method, so whoever builds it must find the views
 * first. getRoot returns the ConstraintLayout given as the fifth argument.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of search_item_layout, one row of the search history; SearchAdapter looks its views
 * up itself.
 */
public final class DialogManager implements ViewBinding {
	@NonNull
	public final ImageView deleteButton;
	@NonNull
	public final LinearLayout deleteLayout;
	@NonNull
	public final View line;
	@NonNull
	public final View lineEnd;
	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final TextView query;

	public DialogManager(@NonNull ImageView deleteButton, @NonNull LinearLayout deleteLayout, @NonNull View line,
			@NonNull View lineEnd, @NonNull ConstraintLayout rootLayout, @NonNull TextView query) {
		this.deleteButton = deleteButton;
		this.deleteLayout = deleteLayout;
		this.line = line;
		this.lineEnd = lineEnd;
		this.rootLayout = rootLayout;
		this.query = query;
	}

	/**
	 * The root is the rootLayout field itself, not a separate view, so both names refer to one
	 * object.
	 */
	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootLayout;
	}
}
