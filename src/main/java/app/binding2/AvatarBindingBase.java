/*
 * Abstract ViewDataBinding base that exposes the avatar image as a final field; subclasses supply
 * the view, and the superclass receives the component, the root and a literal 0.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class AvatarBindingBase extends ViewDataBinding {
  public final ShapeableImageView avatarImage;

  public AvatarBindingBase(DataBindingComponent bindingComponent,
      View rootView, ShapeableImageView bindingDestinatMark0) {
    super(bindingComponent, rootView, 0);
    this.avatarImage = bindingDestinatMark0;
  }
}
