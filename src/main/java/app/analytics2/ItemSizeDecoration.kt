/*
 * Forces every RecyclerView child to a fixed width and height whenever offsets are asked for,
 * leaving the offsets themselves as the base class sets them.
 */
package app.analytics2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ItemSizeDecoration(val width: Int, val height: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        (view.layoutParams as RecyclerView.LayoutParams).apply {
            this.width = this@ItemSizeDecoration.width
            this.height = this@ItemSizeDecoration.height
            // Assigning the params back makes the view pick up the new size.
            view.layoutParams = this
        }
    }
}
