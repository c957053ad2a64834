/*
 * Data-binding object for a layout with a toolbar include, two guidelines, a RecyclerView and a
 * ProgressBar under a ConstraintLayout root. The private constructor reads a six-slot array and
 * passes the toolbar, the list and the progress bar to NoticeBindingBase. It then clears the
 * root's tag, sets dirtyFlags to 0x1 and calls e().
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import toolbar.ToolbarBinding;

import co.dalvaren.pentacomix.R;

public final class NoticeBinding extends NoticeBindingBase {
  public static final SparseIntArray idMapping = new SparseIntArray();

  static {
    idMapping.put(R.id.appBarOverview, 1);
    idMapping.put(R.id.guidelineStart, 2);
    idMapping.put(R.id.guidelineEnd, 3);
    idMapping.put(R.id.noticeRecyclerView, 4);
    idMapping.put(R.id.progressBar, 5);
  }

  public long dirtyFlags = -1L;

  public NoticeBinding(DataBindingComponent bindingComponent,
      View rootView) {
    this(bindingComponent, rootView, ViewDataBinding.d(rootView, 6, idMapping));
  }

  private NoticeBinding(DataBindingComponent bindingComponent, View rootView,
      Object[] bindings) {
    // Slot 1 may be empty, in which case toolbar is null rather than a ToolbarBinding; only a
    // present view is passed to ToolbarBinding.bind.
    super(bindingComponent, rootView,
        bindings[1] != null ? ToolbarBinding.bind((View) bindings[1]) : null,
        (RecyclerView) bindings[4], (ProgressBar) bindings[5]);
    Guideline guidelineEnd = (Guideline) bindings[3];
    Guideline guidelineStart = (Guideline) bindings[2];
    ((ConstraintLayout) bindings[0]).setTag(null);
    f(rootView);
    // Unlike the other bindings here, the start value is 0x1; b() stays true until a() runs.
    synchronized(this) {
          this.dirtyFlags = 0x1L;
    }
    e();
  }

  @Override
  public final void a() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean b() {
    synchronized(this) {
        return dirtyFlags != 0;
    }
  }

}
