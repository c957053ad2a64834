/*
 * Activity base that injects MainActivity through Hilt as soon as a context is available. It keeps
 * a saved-state holder for view models from onCreate to onDestroy. Component creation is
 * thread-safe, and view-model creation uses Hilt's factory over the default one.
 */
package co.dalvaren.pentacomix.main.controller;

import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Activity base. The component manager is created lazily, on the first call from generatedComponent() or onCreate.
 */
public abstract class Hilt_MainActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public Hilt_MainActivity() {
        this.componentLock = new Object();
        this.injected = false;
        // ComponentActivity fires context-available listeners inside its onCreate, so members are
        // injected before super.onCreate returns to MainActivity.
        this.addOnContextAvailableListener((OnContextAvailableListener) context -> inject());
    }

    protected void inject() {
        // Keeps injection to one pass per instance.
        if (!this.injected) {
            this.injected = true;
            ((MainActivity_GeneratedInjector) this.generatedComponent()).injectMainActivity((MainActivity) this);
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The unlocked check skips synchronization once the manager is set, and the locked recheck
        // prevents a second instance.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public SavedStateHandleHolder viewModelHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is fetched only when the application is a component manager; otherwise
        // viewModelHolder stays null, which onDestroy checks.
        if (this.getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            this.viewModelHolder = this.componentManager().getSavedStateHandleHolder();
            // When the holder reports itself invalid, it is given this activity's default
            // view-model creation extras.
            if (this.viewModelHolder.isInvalid()) {
                this.viewModelHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.viewModelHolder != null) {
            this.viewModelHolder.clear();
        }
    }
}
