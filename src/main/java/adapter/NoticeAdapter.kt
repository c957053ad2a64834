/*
 * Turns a list of notices into expandable RecyclerView rows built from item_notice through data
 * binding. onCreateViewHolder inflates a binding and wraps it in a holder, and onBindViewHolder
 * fills that binding from the notice at the position. The title area acts as an open/close toggle,
 * and whether a row is open is kept only in its views.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ExpandableDetailBindingBase
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.notice.model.NoticeObj

/**
 * Notice rows (item_notice): title and date; tapping the title shows or hides the notice's HTML.
 */
class NoticeAdapter(
    val context: Context,
    val items: ArrayList<NoticeObj>
) : RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder>() {

    inner class NoticeViewHolder(val binding: ExpandableDetailBindingBase) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeViewHolder {
        /**
         * Inflated without attaching, because RecyclerView adds the row to its parent itself.
         */
        val binding: ExpandableDetailBindingBase =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_notice, parent, false)
        return NoticeViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: NoticeViewHolder, position: Int) {
        val notice = items[position]
        with(holder.binding) {
            titleText.text = notice.title
            // createTime is ISO; the date part is shown.
            dateText.text = notice.createTime.substringBefore('T')
            // Each bind starts collapsed because holders are reused; otherwise a row left open
            // would show the next notice already expanded.
            contentLayout.visibility = View.GONE
            arrowIcon.setImageResource(R.drawable.arrow_down_svg)
            // The HTML is loaded even while the row is collapsed, so opening it shows the content
            // at once.
            webContent.loadDataWithBaseURL(null, notice.content, "text/html", "UTF-8", null)
            titleArea.setOnClickListener {
                // A collapsed row opens and shows the up arrow; an open row closes and shows the
                // down arrow.
                val open = contentLayout.visibility != View.VISIBLE
                contentLayout.visibility = if (open) View.VISIBLE else View.GONE
                arrowIcon.setImageResource(if (open) R.drawable.arrow_up_svg else R.drawable.arrow_down_svg)
            }
        }
    }
}
