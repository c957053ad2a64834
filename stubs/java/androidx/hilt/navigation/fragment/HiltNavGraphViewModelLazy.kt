// Stand-in for androidx.hilt:hilt-navigation-fragment (not served): view models scoped to a navigation graph, made by Hilt.
package androidx.hilt.navigation.fragment

import androidx.annotation.IdRes
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import app.di.ActivityC
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponentManager

@MainThread
inline fun <reified VM : ViewModel> Fragment.hiltNavGraphViewModels(@IdRes navGraphId: Int): Lazy<VM> {
    val backStackEntry by lazy { NavHostFragment.findNavController(this).getBackStackEntry(navGraphId) }
    return createViewModelLazy(
        VM::class,
        { backStackEntry.viewModelStore },
        { backStackEntry.defaultViewModelCreationExtras },
        {
            // the keys and the ViewModel component builder of the app's activity component
            val component = (requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ActivityC
            HiltViewModelFactory(component.viewModelKeys(), backStackEntry.defaultViewModelProviderFactory, component.viewModelComponentBuilder())
        }
    )
}
