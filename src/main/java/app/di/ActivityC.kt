/*
 * Activity-level component. It injects MainActivity, hands out a fragment builder bound to itself,
 * and gives Hilt's ViewModel factory the ViewModel key set along with a builder for ViewModel
 * components. Dependencies come from the app-wide component it holds. Fragment components are
 * built from this object, so they share its app component and its ViewModel setup.
 */
package app.di

import android.app.Activity
import androidx.fragment.app.Fragment
import co.dalvaren.pentacomix.main.controller.MainActivity
import co.dalvaren.pentacomix.main.controller.MainActivity_GeneratedInjector
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent

class ActivityC(val component: AppComponent, val retained: ActivityRetainedC, val activity: Activity) :
    ActivityComponent, GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint, MainActivity_GeneratedInjector {

    /**
     * The classes HiltViewModelFactory builds through the ViewModel component.
     */
    fun viewModelKeys(): Map<Class<*>, Boolean> = ViewModelFactoriesModule.keySet()

    fun viewModelComponentBuilder(): ViewModelComponentBuilder = ViewModelCBuilder(component)

    /**
     * Each call builds a fresh ViewModelCBuilder, so no ViewModel component state is shared
     * between calls.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys(), viewModelComponentBuilder())

    override fun fragmentComponentBuilder(): FragmentComponentBuilder = FragmentBuilder(this)

    override fun injectMainActivity(mainActivity: MainActivity) {
        // The tracker is fetched from the app-wide provider on each injection.
        mainActivity.analyticsTracker = component.analyticsLoggerProvider.get()
    }

    class FragmentBuilder(val activityC: ActivityC) : FragmentComponentBuilder {
        private var fragment: Fragment? = null

        override fun fragment(fragment: Fragment): FragmentComponentBuilder {
            this.fragment = fragment
            return this
        }

        /**
         * fragment must be set first; calling build without it makes checkNotNull throw
         * IllegalStateException.
         */
        override fun build(): FragmentC = FragmentC(activityC.component, activityC, checkNotNull(fragment))
    }
}
