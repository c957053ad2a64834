package adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid cells of the search results: each item gets the given width less the spacing, with half the
 * spacing on either side and the whole spacing below.
 */
class SpacingItemDecoration(private val itemWidth: Int, private val spacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        layoutParams.width = itemWidth - spacing
        view.layoutParams = layoutParams
        outRect.set(spacing / 2, 0, spacing / 2, spacing)
    }
}
