/*
 * Function object that always returns the wrapped HomeFragment, typed as Any.
 */
package co.dalvaren.pentacomix.home.page

class FragmentOwnerProvider(
    private val fragment: HomeFragment,
) : () -> Any {
    override fun invoke(): Any = fragment
}
