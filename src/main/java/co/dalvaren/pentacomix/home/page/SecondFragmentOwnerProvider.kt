/*
 * Returns the wrapped HomeFragment as Any each time it is invoked.
 */
package co.dalvaren.pentacomix.home.page

// ---- Second ViewModel providers ----
class SecondFragmentOwnerProvider(
    private val fragment: HomeFragment,
) : () -> Any {
    override fun invoke(): Any = fragment
}
