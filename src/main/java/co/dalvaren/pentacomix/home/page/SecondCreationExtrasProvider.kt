/*
 * Returns creation extras for the second ViewModel: the lazy owner's default extras when it has a
 * default factory, else CreationExtras.Empty; reading the owner forces the lazy.
 */
package co.dalvaren.pentacomix.home.page

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class SecondCreationExtrasProvider(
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
