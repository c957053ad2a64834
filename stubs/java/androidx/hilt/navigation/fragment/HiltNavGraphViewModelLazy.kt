// Stand-in for androidx.hilt:hilt-navigation-fragment (not served): view models scoped to a navigation graph, made by Hilt.
package androidx.hilt.navigation.fragment

import androidx.annotation.IdRes
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

@MainThread
inline fun <reified VM : ViewModel> Fragment.hiltNavGraphViewModels(@IdRes navGraphId: Int): Lazy<VM> {
    val backStackEntry by lazy { NavHostFragment.findNavController(this).getBackStackEntry(navGraphId) }
    return createViewModelLazy(
        VM::class,
        { backStackEntry.viewModelStore },
        { backStackEntry.defaultViewModelCreationExtras },
        { HiltViewModelFactory.createInternal(requireActivity(), backStackEntry.defaultViewModelProviderFactory) }
    )
}
