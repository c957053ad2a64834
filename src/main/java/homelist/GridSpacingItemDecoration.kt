package homelist

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every grid cell the given width and leaves the given spacing below it.
 */
class GridSpacingItemDecoration(private val itemSize: Int, private val spacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        layoutParams.width = itemSize
        view.layoutParams = layoutParams
        outRect.bottom = spacing
    }
}
