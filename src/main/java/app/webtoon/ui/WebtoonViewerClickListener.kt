package app.webtoon.ui

import android.view.View
import androidx.navigation.fragment.findNavController
import co.dalvaren.pentacomix.webtoon.page.WebtoonViewerFragment

class WebtoonViewerClickListener(
    val fragment: WebtoonViewerFragment,
    val type: Int
) : View.OnClickListener {
    /**
     * Type 0 gives the brightness back to the system. Every other type navigates up.
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> fragment.displayManager.reset()
            else -> fragment.findNavController().navigateUp()
        }
    }
}
