/*
 * Abstract data-binding base for the profile screen that stores its fourteen views as final
 * fields. A subclass finds the views and passes them to the constructor along with the binding
 * component and root. The constructor forwards the component and root to ViewDataBinding and
 * assigns each view to the field of the same name, one to one.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import toolbar.ToolbarBinding;

/**
 * Base of the fragment_profile binding. The constructor order is alphabetical by field.
 */
public abstract class ProfileMenuBindingBase extends ViewDataBinding {
	public final Button btnCharge;
	public final MaterialButton btnLoginLogout;
	public final TextView costTopText;
	public final MaterialButton missionButton;
	public final TextView pentaBonusCount;
	public final TextView pentaCount;
	public final ConstraintLayout pentaLayout;
	public final ProgressBar progressBar;
	public final RecyclerView rvProfileMenu;
	/**
	 * A nested ToolbarBinding, not a View; the toolbar's children are reached through it.
	 */
	public final ToolbarBinding toolbarTitle;
	public final MaterialTextView txtMyProfile;
	public final MaterialTextView txtUserName;
	public final View view;
	public final View viewDivider;

	public ProfileMenuBindingBase(Object bindingComponent, View root, Button btnCharge, MaterialButton btnLoginLogout,
			TextView costTopText, MaterialButton missionButton, TextView pentaBonusCount, TextView pentaCount,
			ConstraintLayout pentaLayout, ProgressBar progressBar, RecyclerView rvProfileMenu,
			ToolbarBinding toolbarTitle, MaterialTextView txtMyProfile, MaterialTextView txtUserName, View view,
			View viewDivider) {
		// The 0 is ViewDataBinding's count of observed local fields. This base declares no bound
		// variable, unlike the two recent-row bases, which pass 1.
		super(bindingComponent, root, 0);
		this.btnCharge = btnCharge;
		this.btnLoginLogout = btnLoginLogout;
		this.costTopText = costTopText;
		this.missionButton = missionButton;
		this.pentaBonusCount = pentaBonusCount;
		this.pentaCount = pentaCount;
		this.pentaLayout = pentaLayout;
		this.progressBar = progressBar;
		this.rvProfileMenu = rvProfileMenu;
		this.toolbarTitle = toolbarTitle;
		this.txtMyProfile = txtMyProfile;
		this.txtUserName = txtUserName;
		this.view = view;
		this.viewDivider = viewDivider;
	}
}
