/*
 * Forces the lazy store owner on each call and returns its ViewModelStore.
 */
package co.dalvaren.pentacomix.home.page

import androidx.lifecycle.ViewModelStoreOwner

class SecondViewModelStoreProvider(
    private val storeOwner: Lazy<ViewModelStoreOwner>,
) : () -> Any {
    override fun invoke(): Any = (storeOwner.value).viewModelStore
}
