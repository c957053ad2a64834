/*
 * Supplies ViewModel creation extras on demand: each call reads the lazy store owner, returning
 * its default extras when it has a default factory and CreationExtras.Empty otherwise.
 */
package co.dalvaren.pentacomix.home.page

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val storeOwner: Lazy<ViewModelStoreOwner>,
) : () -> Any {
    override fun invoke(): Any {
        val owner = storeOwner.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
