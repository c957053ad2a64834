/*
 * Base fragment that gives EventListFragment a Hilt FragmentComponentManager and a component-aware
 * context. Attaching creates the context wrapper once, then looks up the component a single time
 * guarded by the injected flag, which both onAttach overloads share. getContext,
 * onGetLayoutInflater and getDefaultViewModelProviderFactory hand out the wrapper or Hilt's
 * factory instead of the plain ones.
 */
package co.dalvaren.pentacomix.event.page;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.content.Context;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import app.events.EventListFragmentComponent;

import android.content.ContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_EventListFragment extends Fragment implements GeneratedComponentManager {
  /**
   * Created by injectIfNeeded on first use and reused for the fragment's whole life.
   */
  public ContextWrapper contextWrapper;

  public boolean disableGetContextFix;

  /**
   * Lazily created under componentManagerLock; volatile lets generatedComponent skip the lock once
   * it is set.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Guards the once-only component lookup in the two onAttach overloads.
   */
  public boolean injected = false;

  public Hilt_EventListFragment() {
  }

  public Hilt_EventListFragment(int layoutId) {
    super(layoutId);
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Throws when an existing wrapper was made for another activity; a retained fragment
    // reattached to a new activity would hit this.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The wrapper must exist before the component is requested, since the manager builds the
    // component from this fragment's attached context.
    injectIfNeeded();
    if (!injected) {
      injected = true;
      // Nothing is injected; only the component and fragment casts remain.
      EventListFragmentComponent component = (EventListFragmentComponent) generatedComponent();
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
      EventListFragmentComponent component = (EventListFragmentComponent) generatedComponent();
      EventListFragment fragment = (EventListFragment) this;
      component.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment receive a wrapped context rather than the plain activity
    // context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the default one, so ViewModels created for this fragment go through
    // Hilt's factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Runs its body only while no wrapper exists, capturing both the wrapper and the fix flag from
   * the current context.
   */
  public final void injectIfNeeded() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // A detached fragment reports no context. If the fix is disabled, the stale wrapper from the
    // earlier attach is returned instead.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    injectIfNeeded();
    return contextWrapper;
  }
}
