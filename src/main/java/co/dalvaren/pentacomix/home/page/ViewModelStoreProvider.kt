/*
 * Initializes the lazy owner on first call, then returns that owner's ViewModelStore.
 */
package co.dalvaren.pentacomix.home.page

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val storeOwner: Lazy<ViewModelStoreOwner>,
) : () -> Any {
    override fun invoke(): Any = (storeOwner.value).viewModelStore
}
