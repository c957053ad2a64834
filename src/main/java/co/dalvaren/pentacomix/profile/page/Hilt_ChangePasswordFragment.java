/*
 * Abstract Fragment base that sets up a dependency-injection component for ChangePasswordFragment
 * and routes the fragment's context, layout inflater and default ViewModel factory through it. The
 * first attach builds a wrapped component context, and the component itself comes lazily from a
 * manager created under a double-checked lock. getContext and both onAttach overloads share
 * componentContext, and the injected flag keeps the component lookup on attach to once per
 * instance.
 */
package co.dalvaren.pentacomix.profile.page;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.content.Context;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import dagger.hilt.internal.Preconditions;

import profileinjection.ChangePasswordFragment_GeneratedInjector;

import android.content.ContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_ChangePasswordFragment extends Fragment implements GeneratedComponentManager {
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public final Object componentManagerLock = new Object();

    public Hilt_ChangePasswordFragment() {
    }

    public Hilt_ChangePasswordFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully built manager
     * published by another thread.
     */
    public volatile FragmentComponentManager componentManager;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Checked again under the lock so two racing threads create only one manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initializeComponentContext() {
        // Runs only while no wrapper exists, so later calls keep the first wrapper and the flag
        // read with it, even if the base context changes.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Once detached, report no context unless the get-context fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }

        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Set before the component lookup so a repeated attach of the same instance skips it.
        if (!injected) {
            injected = true;
            ChangePasswordFragment_GeneratedInjector injector =
                    ((ChangePasswordFragment_GeneratedInjector) generatedComponent());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws if a component context already exists but belongs to a different activity, so a
        // fragment reused across activities fails here instead of keeping the old activity's
        // wrapper.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext)
                        == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ChangePasswordFragment_GeneratedInjector injector =
                    ((ChangePasswordFragment_GeneratedInjector) generatedComponent());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a wrapper bound to this fragment, so views inflated through it
        // see the fragment-scoped context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public boolean injected = false;

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The stock factory from Fragment is passed along as the delegate.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
