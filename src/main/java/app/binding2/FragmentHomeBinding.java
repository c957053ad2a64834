/*
 * Inflates or wraps fragment_home, rooted in a CoordinatorLayout, and exposes twenty-one of its
 * views plus a nested ToolbarHomeScreenBinding. Both inflate methods inflate detached and attach
 * by hand when asked, and both end in bind. bind looks up each id in a fixed order and throws on
 * the first one missing, so a half-built binding is never returned. Every field is final and set
 * once by the private constructor from bind's results.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import co.dalvaren.pentacomix.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of fragment_home.
 */
public final class FragmentHomeBinding implements ViewBinding {
	/**
	 * Returned by getRoot; it is the view bind received, cast to CoordinatorLayout.
	 */
	@NonNull
	private final CoordinatorLayout rootView;
	@NonNull
	public final AppBarLayout appBarLayout;
	@NonNull
	public final ConstraintLayout headerView;
	@NonNull
	public final ViewPager2 viewPager;
	@NonNull
	public final TextView counter;
	/**
	 * backgroundPlaceholder and shimmerLayout are typed as plain View, so callers get only View
	 * methods without a cast of their own.
	 */
	@NonNull
	public final View backgroundPlaceholder;
	@NonNull
	public final CircularProgressIndicator progressIndicator;
	@NonNull
	public final View shimmerLayout;
	/**
	 * Not a view but a nested binding, built in bind from the view found under
	 * R.id.toolbarHomeScreen.
	 */
	@NonNull
	public final ToolbarHomeScreenBinding toolbarHomeScreen;
	@NonNull
	public final ConstraintLayout recentLayout;
	@NonNull
	public final LinearLayout recentContent;
	@NonNull
	public final TextView txtTitle;
	@NonNull
	public final ImageView imgViewMore;
	@NonNull
	public final RecyclerView recyclerItem;
	@NonNull
	public final TabLayout categoryTabLayout;
	@NonNull
	public final LinearLayout parentGenreTabLayout;
	@NonNull
	public final TabLayout tabLayoutGenre;
	@NonNull
	public final ImageView sortButtonGenre;
	@NonNull
	public final LinearLayout parentWeekdayTabLayout;
	@NonNull
	public final TabLayout tabLayoutWeekDay;
	@NonNull
	public final ImageView sortButtonWeekday;
	@NonNull
	public final ViewPager2 categoryViewPager;
	@NonNull
	public final CircularProgressIndicator loadingView;

	/**
	 * Parameters are positional in the same order as the fields, and bind's final call must keep
	 * that order. Two views of one type, such as the three TabLayouts, would swap silently if
	 * misplaced.
	 */
	private FragmentHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout headerView, @NonNull ViewPager2 viewPager, @NonNull TextView counter, @NonNull View backgroundPlaceholder, @NonNull CircularProgressIndicator progressIndicator, @NonNull View shimmerLayout, @NonNull ToolbarHomeScreenBinding toolbarHomeScreen, @NonNull ConstraintLayout recentLayout, @NonNull LinearLayout recentContent, @NonNull TextView txtTitle, @NonNull ImageView imgViewMore, @NonNull RecyclerView recyclerItem, @NonNull TabLayout categoryTabLayout, @NonNull LinearLayout parentGenreTabLayout, @NonNull TabLayout tabLayoutGenre, @NonNull ImageView sortButtonGenre, @NonNull LinearLayout parentWeekdayTabLayout, @NonNull TabLayout tabLayoutWeekDay, @NonNull ImageView sortButtonWeekday, @NonNull ViewPager2 categoryViewPager, @NonNull CircularProgressIndicator loadingView) {
		this.rootView = rootView;
		this.appBarLayout = appBarLayout;
		this.headerView = headerView;
		this.viewPager = viewPager;
		this.counter = counter;
		this.backgroundPlaceholder = backgroundPlaceholder;
		this.progressIndicator = progressIndicator;
		this.shimmerLayout = shimmerLayout;
		this.toolbarHomeScreen = toolbarHomeScreen;
		this.recentLayout = recentLayout;
		this.recentContent = recentContent;
		this.txtTitle = txtTitle;
		this.imgViewMore = imgViewMore;
		this.recyclerItem = recyclerItem;
		this.categoryTabLayout = categoryTabLayout;
		this.parentGenreTabLayout = parentGenreTabLayout;
		this.tabLayoutGenre = tabLayoutGenre;
		this.sortButtonGenre = sortButtonGenre;
		this.parentWeekdayTabLayout = parentWeekdayTabLayout;
		this.tabLayoutWeekDay = tabLayoutWeekDay;
		this.sortButtonWeekday = sortButtonWeekday;
		this.categoryViewPager = categoryViewPager;
		this.loadingView = loadingView;
	}

	@Override
	@NonNull
	public CoordinatorLayout getRoot() {
		return rootView;
	}

	/**
	 * Shorthand for the full inflate with no parent: there is no parent to build the root's layout
	 * params from, and nothing is attached.
	 */
	@NonNull
	public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflated with attachToRoot false so the return value is the layout's root. addView then
		// attaches it if asked, which needs a non-null parent.
		View root = inflater.inflate(R.layout.fragment_home, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentHomeBinding bind(@NonNull View rootView) {
		// Each lookup stores its id first so the failure message names the view that was missing.
		// The order of the lookups below decides which missing view is reported when several are
		// absent.
		int id = 0;
		id = R.id.appBarLayout;
		// findChildViewById searches rootView's descendants only, never rootView itself, and
		// returns the first match in child order. The result is cast to the declared type on
		// assignment.
		AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
		if (appBarLayout == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.headerView;
		ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
		if (headerView == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.viewPager;
		ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
		if (viewPager == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.counter;
		// counter is required like every other view. Each field handed to the constructor comes
		// from a lookup that was null-checked first.
		TextView counter = ViewBindings.findChildViewById(rootView, id);
		if (counter == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.backgroundPlaceholder;
		View backgroundPlaceholder = ViewBindings.findChildViewById(rootView, id);
		if (backgroundPlaceholder == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.progressIndicator;
		CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
		if (progressIndicator == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.shimmerLayout;
		View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
		if (shimmerLayout == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.toolbarHomeScreen;
		// The included toolbar is first found as a plain View so its presence is checked here. The
		// view's type is not checked at this step.
		View toolbarHomeScreenView = ViewBindings.findChildViewById(rootView, id);
		if (toolbarHomeScreenView == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		// Runs only after the null check above, so it always receives a found view.
		ToolbarHomeScreenBinding toolbarHomeScreen = ToolbarHomeScreenBinding.bind(toolbarHomeScreenView);
		// The recent section starts here: recentLayout, recentContent, txtTitle, imgViewMore and
		// recyclerItem are all required, so a layout lacking any of them fails here.
		id = R.id.recentLayout;
		ConstraintLayout recentLayout = ViewBindings.findChildViewById(rootView, id);
		if (recentLayout == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.recentContent;
		LinearLayout recentContent = ViewBindings.findChildViewById(rootView, id);
		if (recentContent == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.txtTitle;
		TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
		if (txtTitle == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.imgViewMore;
		ImageView imgViewMore = ViewBindings.findChildViewById(rootView, id);
		if (imgViewMore == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		// recyclerItem is the only RecyclerView; its id must resolve to a RecyclerView or the
		// assignment throws.
		id = R.id.recyclerItem;
		RecyclerView recyclerItem = ViewBindings.findChildViewById(rootView, id);
		if (recyclerItem == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		// categoryTabLayout is the first of three TabLayouts. Each is found by its own id, so they
		// cannot be confused here, only in the constructor call.
		id = R.id.categoryTabLayout;
		TabLayout categoryTabLayout = ViewBindings.findChildViewById(rootView, id);
		if (categoryTabLayout == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		// The genre and weekday rows each need their parent layout, tab layout and sort image. A
		// missing one throws before the later lookups run.
		id = R.id.parentGenreTabLayout;
		LinearLayout parentGenreTabLayout = ViewBindings.findChildViewById(rootView, id);
		if (parentGenreTabLayout == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.tabLayoutGenre;
		TabLayout tabLayoutGenre = ViewBindings.findChildViewById(rootView, id);
		if (tabLayoutGenre == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.sortButtonGenre;
		ImageView sortButtonGenre = ViewBindings.findChildViewById(rootView, id);
		if (sortButtonGenre == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.parentWeekdayTabLayout;
		LinearLayout parentWeekdayTabLayout = ViewBindings.findChildViewById(rootView, id);
		if (parentWeekdayTabLayout == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.tabLayoutWeekDay;
		TabLayout tabLayoutWeekDay = ViewBindings.findChildViewById(rootView, id);
		if (tabLayoutWeekDay == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		id = R.id.sortButtonWeekday;
		ImageView sortButtonWeekday = ViewBindings.findChildViewById(rootView, id);
		if (sortButtonWeekday == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		// categoryViewPager and viewPager are separate ViewPager2 lookups under different ids, and
		// mixing them up in the constructor call compiles without complaint.
		id = R.id.categoryViewPager;
		ViewPager2 categoryViewPager = ViewBindings.findChildViewById(rootView, id);
		if (categoryViewPager == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		// loadingView and progressIndicator are both CircularProgressIndicator, found under
		// separate ids.
		id = R.id.loadingView;
		CircularProgressIndicator loadingView = ViewBindings.findChildViewById(rootView, id);
		if (loadingView == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		}
		// rootView must be a CoordinatorLayout. Any other root throws a ClassCastException here,
		// after all lookups have passed.
		return new FragmentHomeBinding((CoordinatorLayout) rootView, appBarLayout, headerView, viewPager, counter, backgroundPlaceholder, progressIndicator, shimmerLayout, toolbarHomeScreen, recentLayout, recentContent, txtTitle, imgViewMore, recyclerItem, categoryTabLayout, parentGenreTabLayout, tabLayoutGenre, sortButtonGenre, parentWeekdayTabLayout, tabLayoutWeekDay, sortButtonWeekday, categoryViewPager, loadingView);
	}
}
