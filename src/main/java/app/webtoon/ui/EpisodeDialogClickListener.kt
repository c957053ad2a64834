/*
 * Kind 0 closes the guest sheet and then navigates to the login destination; any other kind calls
 * hide on the age grade sheet, which hides the dialog without dismissing it.
 */
package app.webtoon.ui

import android.view.View
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.webtoon.page.EpisodesFragment
import androidx.navigation.fragment.NavHostFragment

class EpisodeDialogClickListener(
    private val kind: Int,
    private val fragment: EpisodesFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                fragment.bottomSheetGuest.dismiss()
                NavHostFragment.findNavController(fragment).navigate(R.id.loginFragment, null, null)
            }
            else -> {
                fragment.bottomSheetAgeGrade.hide()
            }
        }
    }
}
