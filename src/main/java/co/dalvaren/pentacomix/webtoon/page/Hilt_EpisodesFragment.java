/*
 * Binds the episodes fragment to a Hilt fragment component. Attaching wraps the host context once,
 * rejects attachment to a different activity, and resolves the component from a manager built
 * lazily under a lock. getContext and the layout inflater both use that wrapped context, and view
 * models come from Hilt's factory.
 */
package co.dalvaren.pentacomix.webtoon.page;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import injection.EpisodesFragment_GeneratedInjector;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Base fragment that wraps its context for the component and runs injection once it is attached.
 */
public abstract class Hilt_EpisodesFragment extends Fragment implements GeneratedComponentManager {
  public ContextWrapper componentContext;

  public boolean disableGetContextFix;

  /**
   * Volatile so the unlocked first check in generatedComponent never sees a partly built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Flipped before the component lookup, so repeated attaches and both onAttach overloads resolve
   * the component only once.
   */
  public boolean injected = false;

  public Hilt_EpisodesFragment() {}

  public Hilt_EpisodesFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws IllegalStateException when this instance already has a wrapper tied to another
    // activity.
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    // Placed after super.onAttach since the wrapper needs the host that super.getContext() now
    // returns.
    initContextWrapper();
    if (!injected) {
      injected = true;
      EpisodesFragment_GeneratedInjector injector = (EpisodesFragment_GeneratedInjector) generatedComponent();
      // No members to inject; the casts still check the component and fragment types.
      EpisodesFragment fragment = (EpisodesFragment) this;
      // getClass() dereferences the component, so a null component raises NullPointerException
      // during attach.
      injector.getClass();
    }
  }


  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    if (!injected) {
      injected = true;
      EpisodesFragment_GeneratedInjector injector = (EpisodesFragment_GeneratedInjector) generatedComponent();
      // No members to inject; the casts still check the component and fragment types.
      EpisodesFragment fragment = (EpisodesFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a context wrapped for this fragment, so inflated views receive
    // that wrapper.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Lazily creates the component manager and returns its component.
   */
  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt receives the platform default factory and decides how this fragment's view models are
    // made.
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  public final void initContextWrapper() {
    // Runs its body once; the wrapper and the fix flag are then fixed for the life of the
    // instance.
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(context, this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // A null super context with the fix enabled yields null. Any other case yields the cached
    // wrapper, even after detach when the fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    } else {
      initContextWrapper();
      return componentContext;
    }
  }

}
