/*
 * Lays out items in a grid of spanCount columns, catching IndexOutOfBoundsException from child
 * layout and logging it rather than letting it propagate.
 */
package co.dalvaren.pentacomix.common.util

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class WrapContentLinearLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // That layout pass is then skipped, and nothing is retried.
            Log.e("TAG", "Encountered an IndexOutOfBoundsException in RecyclerView")
        }
    }
}
