/*
 * Adapter for search-history rows backed directly by a caller-owned ArrayList. Each bind writes
 * the query text and attaches fresh click listeners built from this adapter, an action code and
 * the row's entity. The view holder resolves its child views by ID once, when it is created, into
 * a DialogManager. Only the last row of a list with more than two entries shows deleteLayout and
 * lineEnd.
 */
package app.home.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.MultiClickListener
import app.binding.ViewClickListener
import app.binding.ViewUtils
import app.binding2.DialogManager
import entity.SearchHistoryEntity
import app.webtoon.ui.ActionCallback
import app.webtoon.ui.ActionClickListener
import co.dalvaren.pentacomix.R

class SearchAdapter(
    val items: ArrayList<SearchHistoryEntity>,
    val searchListener: WebtoonSearchCallback,
    val webtoonListener: ActionCallback,
    val searchHistoryListener: WebtoonSearchFragmentTask
) : RecyclerView.Adapter<SearchAdapter.SearchItemViewHolder>() {

    /**
     * The list is read live; changes others make to it appear only after a notify call on this
     * adapter.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SearchItemViewHolder, i: Int) {
        val entity = items[i]
        val itemBinding: DialogManager = holder.binding
        itemBinding.query.text = entity.query
        // Example: with 3 entries only index 2 shows deleteLayout and lineEnd. With 1 or 2 entries
        // no row shows them.
        val lastIndex = items.size-1
        if(i == lastIndex && items.size > 2){
            ViewUtils.show(itemBinding.deleteLayout)
            ViewUtils.show(itemBinding.lineEnd)
            itemBinding.deleteLayout.setOnClickListener(MultiClickListener(this, 7))
        }else{
            // Holders are recycled, so this branch must hide views that an earlier bind at the
            // last position may have shown.
            ViewUtils.hide(itemBinding.deleteLayout)
            ViewUtils.hide(itemBinding.lineEnd)
        }
        // Each bind creates new listeners that carry this row's entity, so a recycled holder never
        // acts on the previous entity.
        val rootClickListener = ViewClickListener(this, 2, entity)
        itemBinding.rootLayout.setOnClickListener(rootClickListener)

        val deleteClickListener = ActionClickListener(this, 4, entity)

        itemBinding.deleteButton.setOnClickListener(
            deleteClickListener
        )

    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): SearchItemViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.search_item_layout, viewGroup, false)
        return SearchItemViewHolder(view)
    }

    /**
     * Looks up each required child by ID once, at construction, and throws NullPointerException
     * naming any missing ID.
     */
    class SearchItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding: DialogManager

        init {

            val address = R.id.deleteButton
            val address2 = R.id.deleteLayout
            val address3 = R.id.line
            val address4 = R.id.lineEnd
            val address5 = R.id.query

            // The views are passed positionally: delete button, delete layout, line, end line,
            // root, query. The root must itself be a ConstraintLayout, or the cast throws
            // ClassCastException.
            binding = DialogManager(

                ViewBindings.findChildViewById<ImageView>(view, address)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                                view.resources.getResourceName(address)),

                ViewBindings.findChildViewById<LinearLayout>(view, address2)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                                view.resources.getResourceName(address2)),

                ViewBindings.findChildViewById<View>(view, address3)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                                view.resources.getResourceName(address3)),

                ViewBindings.findChildViewById<View>(view, address4)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                                view.resources.getResourceName(address4)),

            view as ConstraintLayout,

            ViewBindings.findChildViewById<TextView>(view, address5)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            view.resources.getResourceName(address5))
            )
        }
    }
}
