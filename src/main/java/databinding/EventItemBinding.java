/*
 * Binds the root and five child views of the event_item layout to typed fields, so a list row can
 * fill them without repeated lookups. inflate creates the layout and passes it to bind. bind finds
 * each child by id and builds the binding only if all of them are present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.dalvaren.pentacomix.R;

/**
 * View binding of event_item: one row of the events list.
 */
public final class EventItemBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final ImageView image;
	@NonNull
	public final TextView eventTitle;
	@NonNull
	public final TextView eventBonus;
	@NonNull
	public final Button viewButton;
	@NonNull
	public final View dimView;

	private EventItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image, @NonNull TextView eventTitle, @NonNull TextView eventBonus, @NonNull Button viewButton, @NonNull View dimView) {
		this.rootView = rootView;
		this.image = image;
		this.eventTitle = eventTitle;
		this.eventBonus = eventBonus;
		this.viewButton = viewButton;
		this.dimView = dimView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static EventItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflated with attachToParent false and added by hand, so the layout params come from
		// parent while the returned view is always the inflated root. parent must be non-null when
		// attachToParent is true.
		View root = inflater.inflate(R.layout.event_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static EventItemBinding bind(@NonNull View rootView) {
		// id always holds the id being looked up, so when the block is left early it names the
		// view that was missing.
		int id;
		missingId: {
			id = R.id.image;
			ImageView image = ViewBindings.findChildViewById(rootView, id);
			if (image == null) {
				break missingId;
			}
			id = R.id.eventTitle;
			TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
			if (eventTitle == null) {
				break missingId;
			}
			id = R.id.eventBonus;
			TextView eventBonus = ViewBindings.findChildViewById(rootView, id);
			if (eventBonus == null) {
				break missingId;
			}
			id = R.id.viewButton;
			Button viewButton = ViewBindings.findChildViewById(rootView, id);
			if (viewButton == null) {
				break missingId;
			}
			id = R.id.dimView;
			View dimView = ViewBindings.findChildViewById(rootView, id);
			if (dimView == null) {
				break missingId;
			}
			// Throws ClassCastException if the layout's root is not a ConstraintLayout.
			return new EventItemBinding((ConstraintLayout) rootView, image, eventTitle, eventBonus, viewButton, dimView);
		}
		// Example: if eventBonus is absent, id equals R.id.eventBonus here and the message names
		// that resource.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
