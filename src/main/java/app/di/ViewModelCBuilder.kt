/*
 * Collects a SavedStateHandle and a ViewModelLifecycle through chained setters, then builds a
 * ViewModelFactoriesModule over the app component with them.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder

/**
 * Builds one ViewModel component per ViewModel that HiltViewModelFactory creates.
 */
class ViewModelCBuilder(val component: AppComponent) : ViewModelComponentBuilder {
    /**
     * Both fields stay null until set and are not cleared by build, so reusing a builder keeps the
     * previous values.
     */
    private var savedStateHandle: SavedStateHandle? = null
    private var viewModelLifecycle: ViewModelLifecycle? = null

    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
        savedStateHandle = handle
        return this
    }

    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder {
        this.viewModelLifecycle = viewModelLifecycle
        return this
    }

    /**
     * Both setters must run before build. If either is missing, checkNotNull throws
     * IllegalStateException, and the lifecycle is checked first.
     */
    override fun build(): ViewModelComponent =
        ViewModelFactoriesModule(component, checkNotNull(viewModelLifecycle), checkNotNull(savedStateHandle))
}
