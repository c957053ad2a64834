/*
 * Returns, each time it is invoked, the ViewModelStore of a back stack entry resolved lazily on
 * first use.
 */
package co.dalvaren.pentacomix.webtoon.page

import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda

class NavGraphViewModelStoreLambda(private val backStackEntry: Lazy<NavBackStackEntry>) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return this.backStackEntry.value
            .viewModelStore
    }
}
