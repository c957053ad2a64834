/*
 * Binds fragment_library: inflate builds the view tree and attaches it if asked, and bind finds
 * the search button, tab strip and pager by id and wraps them with the root. A labeled block sends
 * every absent view to one throw that reports the id last tried.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import co.dalvaren.pentacomix.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of fragment_library.
 */
public final class FragmentLibraryBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final ImageView searchButton;
	@NonNull
	public final TabLayout tabLayout;
	@NonNull
	public final ViewPager2 viewPager;

	/**
	 * Public, so an instance can also be built from views found elsewhere; arguments are stored
	 * without checks.
	 */
	public FragmentLibraryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView searchButton, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
		this.rootView = rootView;
		this.searchButton = searchButton;
		this.tabLayout = tabLayout;
		this.viewPager = viewPager;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_library, parent, false);
		// attachToParent true needs a non-null parent, otherwise addView throws
		// NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentLibraryBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.searchButton;
			ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
			if (searchButton == null) {
				break missingId;
			}
			id = R.id.tabLayout;
			TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
			if (tabLayout == null) {
				break missingId;
			}
			id = R.id.viewPager;
			ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
			if (viewPager == null) {
				break missingId;
			}
			// Reached only when all three lookups succeed; the root must be a ConstraintLayout or
			// the cast throws.
			return new FragmentLibraryBinding((ConstraintLayout) rootView, searchButton, tabLayout, viewPager);
		}
		// id here is the lookup that returned null, e.g. R.id.tabLayout when the tab layout is
		// absent.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
