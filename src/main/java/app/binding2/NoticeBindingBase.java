/*
 * Abstract ViewDataBinding base that holds the toolbar binding, the notice RecyclerView and the
 * ProgressBar as final fields, each set once in the constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import toolbar.ToolbarBinding;

public abstract class NoticeBindingBase extends ViewDataBinding {
  public static final int INITIAL_VALUE;

  static {
    INITIAL_VALUE = 0;
  }

  /**
   * Null when NoticeBinding found no toolbar view in its slot 1, so check it before use.
   */
  public final ToolbarBinding toolbar;

  public final RecyclerView noticeList;

  public final ProgressBar progressBar;

  public NoticeBindingBase(DataBindingComponent bindingComponent,
      View rootView, ToolbarBinding bindingDestinatMark0, RecyclerView
      bindingDestinatMark1, ProgressBar bindingDestinatMark2) {
    super(bindingComponent, rootView, 0);
    this.toolbar = bindingDestinatMark0;
    this.noticeList = bindingDestinatMark1;
    this.progressBar = bindingDestinatMark2;
  }
}
