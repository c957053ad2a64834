package co.dalvaren.pentacomix.event.page;

import ad.b_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.internal.measurement.y0_2;

import app.events.EventListFragmentComponent;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import xc.a_2;

/**
 * Base for EventListFragment that wraps the fragment's context and builds its component lazily.
 */
public abstract class Hilt_EventListFragment extends Fragment implements b_2 {
  public ViewComponentManager$FragmentContextWrapper contextWrapper;

  public boolean disableGetContextFix;

  public volatile dagger.hilt.android.internal.managers.e_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_EventListFragment() {
  }

  public Hilt_EventListFragment(int layoutId) {
    super(layoutId);
  }

  @Override
  public final void onAttach(Activity activity) {
    G = true;
    ViewComponentManager$FragmentContextWrapper contextWrapper = this.contextWrapper;
    // contextWrapper is non-null only after an earlier attach. This passes on a first attach or a
    // repeat attach to the same activity, and rejects attaching a kept instance to a different
    // activity.
    y0_2.g(contextWrapper == null || dagger.hilt.android.internal.managers.e_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectIfNeeded();
    // The flag limits component setup to one run, even when both onAttach overloads are called.
    if (!injected) {
      injected = true;
      // Nothing is injected; only the component and fragment casts remain.
      EventListFragmentComponent component = (EventListFragmentComponent) c();
      EventListFragment fragment = (EventListFragment) this;
      component.getClass();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    injectIfNeeded();
    if (!injected) {
      injected = true;
      // Nothing is injected; only the component and fragment casts remain.
      EventListFragmentComponent component = (EventListFragmentComponent) c();
      EventListFragment fragment = (EventListFragment) this;
      component.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment get a wrapper tied to this fragment instead of the plain
    // inflater context.
    return inflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(inflater, this));
  }

  @Override
  public final Object c() {
    // A private lock object guards creation; the volatile field lets later calls skip the lock.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.e_2(this);
        }
      }
    }
    return componentManager.c();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  public final void injectIfNeeded() {
    // Created once. Later calls keep the wrapper around the first context, even after detach.
    if (contextWrapper == null) {
      contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.getContext(), this);
      disableGetContextFix = uc.a_2.a(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // While detached this returns null, unless the flag recorded at wrap time is set; in that case
    // it returns the earlier wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    injectIfNeeded();
    return contextWrapper;
  }
}
