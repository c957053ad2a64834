package app.webtoon.ui

import android.view.View
import androidx.navigation.fragment.findNavController
import co.dalvaren.pentacomix.webtoon.page.WebtoonViewerFragment

class WebtoonViewerClickListener(
    val fragment: WebtoonViewerFragment,
    val type: Int
) : View.OnClickListener {
    /**
     * Type 0 resets the display manager. Every other type calls m() on the fragment's nav
     * controller.
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> fragment.displayManager.reset()
            else -> fragment.findNavController().m()
        }
    }
}
