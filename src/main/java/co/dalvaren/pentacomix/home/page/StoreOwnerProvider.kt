/*
 * Invokes FragmentOwnerProvider and casts the fragment to ViewModelStoreOwner; a failed cast
 * throws.
 */
package co.dalvaren.pentacomix.home.page

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(
    private val owner: FragmentOwnerProvider,
) : () -> Any {
    override fun invoke(): Any = owner() as ViewModelStoreOwner
}
