/*
 * Gives RecyclerView adapters a base that inflates one data-binding layout per row and passes each
 * row's item and binding to subclasses. onCreateViewHolder stores the inflated binding in a
 * BindingViewHolder, onBindViewHolder looks up the item and calls bindItem, and with clickEnabled
 * set it wires the row root to ViewClickListener and ViewTouchListener, which call back
 * onItemClick and onItemTouch.
 */
package app.binding

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

abstract class BindingListAdapter2<T, D> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var clickEnabled = false
    /**
     * A null list counts as zero rows; rows bound while it is non-empty read it through items!!.
     */
    var items: ArrayList<T>? = null

    abstract fun getLayoutResId(): Int

    abstract fun bindItem(item: T?, binding: ViewDataBinding?)

    abstract fun onItemTouch(event: MotionEvent)

    abstract fun onItemClick(view: View, item: T?)

    final override fun getItemCount(): Int = items?.size ?: 0

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items!![position]
        holder.adapterPosition
        val binding = (holder as BindingViewHolder).binding
        bindItem(item, binding)
        // clickEnabled is read at bind time, so changing it affects a row only when that row is
        // bound again.
        if (clickEnabled) {
            val root = (binding as ViewDataBinding).root
            root.setOnClickListener(
                ViewClickListener(holder, 0, this)
            )
            root.setOnTouchListener(
                ViewTouchListener(this, 0)
            )
        }
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            getLayoutResId(),
            parent,
            false,
            null,
        )!!

        return BindingViewHolder(binding.root).apply {
            this.binding = binding
        }
    }

    class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var binding: ViewDataBinding? = null
    }
}
