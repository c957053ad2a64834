/*
 * Abstract data binding for a profile menu row that holds an icon, a title and a ProfileMenu
 * model. The icon and title are fixed at construction, while the model field is left to
 * setProfileMenu, which subclasses implement.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import co.dalvaren.pentacomix.profile.model.ProfileMenu;

import com.google.android.material.textview.MaterialTextView;

public abstract class ProfileMenuBinding extends ViewDataBinding {
	public final ImageView icon;
	public ProfileMenu profileMenu;
	public final MaterialTextView title;

	public ProfileMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ImageView icon,
			MaterialTextView title) {
		super(bindingComponent, root, 0);
		this.icon = icon;
		this.title = title;
	}

	public abstract void setProfileMenu(ProfileMenu profileMenu);
}
