/*
 * CollapsingToolbarLayout that clips itself and its children to a rounded rectangle. The outline
 * provider reports the view's full bounds with corners of R.dimen.dp_15, and clipToOutline makes
 * drawing follow that shape.
 */
package co.dalvaren.pentacomix.home.pagetransformer

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import co.dalvaren.pentacomix.R
import com.google.android.material.appbar.CollapsingToolbarLayout

class RoundedCornerCollapsingToolbarLayout(context: Context, attrs: AttributeSet?) :
    CollapsingToolbarLayout(context, attrs, 0) {

    inner class RoundedOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // getDimension returns the dimension already converted to pixels, which is what
            // setRoundRect expects.
            val radiusDp = resources.getDimension(R.dimen.dp_15)
            outline.setRoundRect(0, 0, view.width, view.height, radiusDp)
        }
    }

    init {
        // Apply the outline and clip settings
        outlineProvider = RoundedOutlineProvider()
        clipToOutline = true
    }
}
