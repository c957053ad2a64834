/*
 * Base binding for layouts that expose an included toolbar binding and an icon ImageView; it
 * passes zero observed local fields to ViewDataBinding.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import toolbar.ToolbarBinding;

public abstract class ProfileBindingBase extends ViewDataBinding {
    public static final int NO_VIEW_INDEX = 0;

    /**
     * Null when the subclass finds no view in its toolbar slot.
     */
    public final ToolbarBinding includedLayout;

    public final ImageView icon;

    public ProfileBindingBase(androidx.databinding.DataBindingComponent component, View view, ToolbarBinding toolbarBinding, ImageView imageView) {
        super(component, view, 0);
        this.includedLayout = toolbarBinding;
        this.icon = imageView;
    }
}
