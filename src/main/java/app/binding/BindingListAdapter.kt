/*
 * A base RecyclerView adapter for data-binding layouts. Subclasses supply the layout id, how one
 * item fills the inflated binding, and what a row click does. Each row is inflated with
 * DataBindingUtil, and its binding is stored on a BindingViewHolder. Binding calls the subclass's
 * bind with the item at that position. When clickable is true, binding also attaches a
 * TaskClickListener of type 0, which later finds the item by the holder's current position and
 * calls onItemClick.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

abstract class BindingListAdapter<T, D> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: ArrayList<T>? = null
    var clickable: Boolean = false

    override fun getItemCount(): Int {
        // With no list assigned, the adapter reports zero rows and so is never asked to bind.
        return if (items != null) items!!.size else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // items is read fresh on every bind, so replacing the list needs a notify call to keep
        // positions in range.
        val item = items!![position]
        holder.adapterPosition
        val binding = (holder as BindingListAdapter<*, *>.BindingViewHolder).binding
        bind(item, binding)

        // The listener is attached again on every bind. It receives the holder and the adapter,
        // not the item, so a click resolves the row at click time.
        if (clickable)binding.root.setOnClickListener(TaskClickListener(holder,0,this))

    }


    /**
     * attachToParent is false because RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding : ViewDataBinding  =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                getLayoutId(),
                parent,
                false,
                null
            )

        val viewHolder = BindingViewHolder(binding.root)
        viewHolder.binding = binding
        return viewHolder
    }

    abstract fun onItemClick(view: View, item: T)

    abstract fun getLayoutId(): Int

    abstract fun bind(item: T, binding: ViewDataBinding)

    inner class BindingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        // Set right after construction in onCreateViewHolder, before any bind reads it.
        lateinit var binding: ViewDataBinding

    }
}
