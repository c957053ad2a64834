/*
 * Binds the single-text tab layout: inflate builds genre_tab_layout, and bind finds genreText,
 * throwing with its resource name if it is absent. The one-argument inflate serves callers with no
 * parent at hand; it inflates with a null parent and never attaches.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.dalvaren.pentacomix.R;

/**
 * View binding of genre_tab_layout.
 */
public final class GenreTabBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final TextView genreText;

	private GenreTabBinding(@NonNull ConstraintLayout rootView, @NonNull TextView genreText) {
		this.rootView = rootView;
		this.genreText = genreText;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static GenreTabBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * When a parent is given, it only supplies layout parameters, since attachToRoot is false.
	 * Attaching is done by addView and needs a non-null parent.
	 */
	@NonNull
	public static GenreTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.genre_tab_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static GenreTabBinding bind(@NonNull View rootView) {
		int id = 0;
		id = R.id.genreText;
		TextView genreText = ViewBindings.findChildViewById(rootView, id);
		if (genreText == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		// The layout's root must be a ConstraintLayout for this cast to succeed.
		return new GenreTabBinding((ConstraintLayout) rootView, genreText);
	}
}
