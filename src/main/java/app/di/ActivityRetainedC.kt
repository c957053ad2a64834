/*
 * Builds the chain from app to activity. ActivityRetainedCBuilder needs a saved-state holder to
 * make the retained component. That component owns one lifecycle object and makes builders for
 * activity components, which reuse its AppComponent and the retained component itself. Each
 * builder keeps what its setter was given and checks it in build, so the setter must be called
 * first.
 */
package app.di

import android.app.Activity
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent

/**
 * Lives as long as the activity's ViewModel store; its activity components share it across
 * configuration changes.
 */
class ActivityRetainedC(val component: AppComponent, val savedStateHandleHolder: SavedStateHandleHolder) :
    ActivityRetainedComponent, GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint {
    /**
     * Created once per retained component, so every lookup on the same instance returns the same
     * lifecycle object.
     */
    private val lifecycle: ActivityRetainedLifecycle =
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

    override fun activityComponentBuilder(): ActivityComponentBuilder = Builder(this)

    class Builder(val retained: ActivityRetainedC) : ActivityComponentBuilder {
        private var activity: Activity? = null

        override fun activity(activity: Activity): ActivityComponentBuilder {
            this.activity = activity
            return this
        }

        // Throws IllegalStateException when activity was never set. The new ActivityC takes its
        // app component from the retained component.
        override fun build(): ActivityComponent = ActivityC(retained.component, retained, checkNotNull(activity))
    }
}

/**
 * Holds only the app component until build; the holder set on it is passed into the retained
 * component.
 */
class ActivityRetainedCBuilder(val component: AppComponent) : ActivityRetainedComponentBuilder {
    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder): ActivityRetainedComponentBuilder {
        this.savedStateHandleHolder = savedStateHandleHolder
        return this
    }

    /**
     * A missing savedStateHandleHolder makes checkNotNull throw IllegalStateException.
     */
    override fun build(): ActivityRetainedComponent =
        ActivityRetainedC(component, checkNotNull(savedStateHandleHolder))
}
