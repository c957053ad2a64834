/*
 * Abstract binding for a tabbed screen that holds a toolbar binding, a tab layout and a view pager
 * in final fields, and offers a static inflate helper.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import co.dalvaren.pentacomix.R;

import toolbar.ToolbarBinding;

public abstract class MainTabsBindingBase extends ViewDataBinding {
	public static final int NO_INCLUDE_ID = 0;
	public final ToolbarBinding toolbar;
	public final TabLayout tabLayout;
	public final ViewPager2 viewPager;

	public MainTabsBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root, ToolbarBinding toolbar,
			TabLayout tabLayout, ViewPager2 viewPager) {
		super(bindingComponent, root, 0);
		this.toolbar = toolbar;
		this.tabLayout = tabLayout;
		this.viewPager = viewPager;
	}

	/**
	 * DataBindingUtil.inflate is generic and takes its return type from this method's return type.
	 * With attachToRoot false, the inflated view is left detached from root.
	 */
	public static MainTabsBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return DataBindingUtil.inflate(inflater, R.layout.fragment_help, root, attachToRoot);
	}
}
