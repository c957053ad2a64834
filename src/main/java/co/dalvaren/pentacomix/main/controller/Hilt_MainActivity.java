package co.dalvaren.pentacomix.main.controller;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.binding2.ObjectWrapper;
import app.binding2.SplashController;

import components.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

import entrypoints.EntryPointLocator;

import extras.ViewModelCreationExtras;

import java.util.Objects;

import keys.ViewModelKeySet;

import listeners.OnContextAvailableCallback;

import viewmodel.HiltViewModelFactories;
import viewmodel.ViewModelFactory;

/**
 * Activity base. The component manager is created lazily, on the first call from c() or onCreate.
 */
public abstract class Hilt_MainActivity extends AppCompatActivity implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public Hilt_MainActivity() {
        this.componentLock = new Object();
        this.injected = false;
        this.w(new OnContextAvailableCallback(this, 1));
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking. Volatile makes a fully built manager visible, and the
        // per-instance lock stops duplicate creation.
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
    public final Object c() {
        return this.getComponentManager().c();
    }

    @Override
    public final ViewModelProvider.Factory e() {
        ViewModelProvider.Factory defaultFactory = super.e();
        // The entry point lookup runs before the null check below, so it needs the component even
        // when the default factory is null.
        HiltViewModelFactories.FactoryParts parts = ((HiltViewModelFactories.ActivityEntryPoint) EntryPointLocator.get(HiltViewModelFactories.ActivityEntryPoint.class, this)).getFactoryParts();
        // A null default factory fails here rather than later inside ViewModelFactory.
        Objects.requireNonNull(defaultFactory);
        SplashController componentBuilder = parts.componentBuilder;
        ViewModelKeySet keys = parts.keys;
        return new ViewModelFactory(keys, defaultFactory, componentBuilder);
    }

    public ObjectWrapper viewModelHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an application implementing GeneratedComponentManager, the holder stays null and
        // onDestroy skips clearing it.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            ActivityRetainedComponentManager holder = this.getComponentManager().f;
            this.viewModelHolder = new ViewModelProvider(holder.b, new dagger.hilt.android.internal.managers.b_2(holder.c))
                    .get(ActivityRetainedComponentManager.ActivityRetainedComponentViewModel.class).e;
            // Filled only when empty, so a value left by an earlier creation is kept.
            if (this.viewModelHolder.value == null) {
                this.viewModelHolder.value = (ViewModelCreationExtras) this.f();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.viewModelHolder != null) {
            // Cleared on every destroy, so the next onCreate stores fresh extras.
            this.viewModelHolder.value = null;
        }
    }
}
