package co.dalvaren.pentacomix.home.pagetransformer

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.coordinatorlayout.widget.CoordinatorLayout
import co.dalvaren.pentacomix.R

/**
 * CoordinatorLayout whose content is clipped to a rounded rectangle. The rectangle covers the
 * current width and height and takes its corner radius from R.dimen.dp_15. The outline is
 * recomputed from the view's size, so it follows layout changes.
 */
class RoundedCornerCoordinatorLayoutLayout(context: Context, attrs: AttributeSet?) :
    CoordinatorLayout(context, attrs, 0) {

    inner class RoundedOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val radiusDp = resources.getDimension(R.dimen.dp_15)
            // The radius comes from getDimension, so it is in pixels for the current screen
            // density.
            outline.setRoundRect(0, 0, view.width, view.height, radiusDp)
        }
    }

    init {
        // Apply the outline and clip settings
        outlineProvider = RoundedOutlineProvider()
        clipToOutline = true
    }
}
