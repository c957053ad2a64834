/*
 * Abstract ViewDataBinding base exposing one final ImageView; ImageBinding supplies it from slot 1
 * of its bindings array.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageBindingBase extends ViewDataBinding {
  public final ImageView image;

  public ImageBindingBase(DataBindingComponent bindingComponent,
      View rootView, ImageView bindingDestinatMark0) {
    super(bindingComponent, rootView, 0);
    this.image = bindingDestinatMark0;
  }
}
