/*
 * Casts the second fragment provider's result to ViewModelStoreOwner; a failed cast throws
 * ClassCastException.
 */
package co.dalvaren.pentacomix.home.page

import androidx.lifecycle.ViewModelStoreOwner

class SecondStoreOwnerProvider(
    private val owner: SecondFragmentOwnerProvider,
) : () -> Any {
    override fun invoke(): Any = owner() as ViewModelStoreOwner
}
