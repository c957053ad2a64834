/*
 * Binds paged FAQ entries into list rows, each showing a title and HTML content in a web view. The
 * diff callback lets the paging adapter match entries by faqId and redraw them only when they
 * differ by equals. Rows are inflated from HelpItemBinding and their toggle button gets a click
 * handler.
 */
package app.help.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActionClickListener
import app.binding2.HelpItemBinding
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.help.model.FaqData

internal class FaqAdapter(diffCallback: DiffUtil.ItemCallback<FaqData>)
    : PagingDataAdapter<FaqData, RecyclerView.ViewHolder>(diffCallback) {

    object FaqDiffCallback : DiffUtil.ItemCallback<FaqData>() {

        override fun areItemsTheSame(oldItem: FaqData, newItem: FaqData): Boolean {
            return oldItem.faqId == newItem.faqId
        }

        override fun areContentsTheSame(oldItem: FaqData, newItem: FaqData): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = HelpItemBinding.inflate(layoutInflater, parent, false)
        return FaqViewHolder(binding)
    }

    inner class FaqViewHolder(val binding: HelpItemBinding): RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        /**
         * The cast holds because onCreateViewHolder returns only FaqViewHolder.
         */
        val faqModel = holder as FaqViewHolder

        val faqData = getItem(position)

        /**
         * getItem returns null for a paging placeholder; then nothing is bound and the row keeps
         * whatever a recycled holder last showed.
         */
        faqData?.let {
            //PROCESS HTML CODE

            //setData views
            faqModel.binding.apply {

                titleText.text = faqData.title
                // Keep inline images within the width of the view
                val html = "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + faqData.content
                contentView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)

            }

            faqModel.binding.toggleButton.setOnClickListener(
                ActionClickListener(holder, 3))
        }
    }
}
