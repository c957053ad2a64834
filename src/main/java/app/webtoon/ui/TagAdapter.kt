/*
 * Displays each tag string as the text of one inflated tag row, in list order; the holder keeps
 * the tag TextView itself as its binding.
 */
package app.webtoon.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import co.dalvaren.pentacomix.R
import androidx.viewbinding.ViewBindings

class TagAdapter(
    private val tags: List<String>
) : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {

    override fun getItemCount(): Int = tags.size

    class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding: TextView

        init {
            val viewId = R.id.tagText
            // A row without a tagText child fails at creation with a NullPointerException that
            // names the resource.
            val tagView = ViewBindings.findChildViewById<View>(view, viewId) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${view.resources.getResourceName(viewId)}"
                )
            // This cast only checks that the root is a ConstraintLayout and throws a
            // ClassCastException if it is not; its result is not kept.
            view as ConstraintLayout
            binding = tagView
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tag_item_view, parent, false)
        return TagViewHolder(view)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = tags[position]
        holder.binding.text = tag
    }
}
