/*
 * While RecyclerView collects item offsets, this decoration overwrites each child's layout width
 * with one fixed value. The offsets stay as the superclass leaves them.
 */
package app.home.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemWidthDecoration(private val width: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // force every item to the given width
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        layoutParams.width = width
        view.layoutParams = layoutParams
    }

}
