/*
 * Click listener for ProfileFragment. Mode 0 opens the user's own profile, passing userData as a
 * navigation argument. Any other mode goes to the login screen.
 */
package app.profile

import android.view.View
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.profile.page.ProfileFragment
import androidx.navigation.fragment.NavHostFragment

class ProfileClickListener(
    val fragment: ProfileFragment,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val page = fragment
                // userData is lateinit; nothing happens until it has been set
                val userData = try {
                    page.userData
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                if (userData != null) {
                    val controller = NavHostFragment.findNavController(page)
                    // The userData object itself is passed through the generated directions, not
                    // re-read from the fragment afterwards.
                    controller.navigate(ActionToMyProfileDirections(userData))
                }
            }
            else -> {
                // Navigates by action id, with no arguments and no navigation options.
                NavHostFragment.findNavController(fragment).navigate(R.id.action_profileFragment_to_loginFragment, null, null)
            }
        }
    }
}
