package app.binding2

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of scroll_speed_item, one speed of the auto-scroll speed list.
 */
class ScrollSpeedItemBinding(
    val lineView: View,
    val rootLayout: ConstraintLayout,
    val speedText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}
