package app.home.list

import androidx.recyclerview.widget.DiffUtil

import co.dalvaren.pentacomix.library.model.RecentResponse

/**
 * areContentsTheSame compares whole items for equality; areItemsTheSame matches items by webtoonId only.
 */
class RecentResponseDiffCallback : DiffUtil.ItemCallback<RecentResponse>() {
    override fun areContentsTheSame(oldItem: RecentResponse, newItem: RecentResponse): Boolean {
        return oldItem == newItem
    }
    
    override fun areItemsTheSame(oldItem: RecentResponse, newItem: RecentResponse): Boolean {
        return oldItem.webtoonId == newItem.webtoonId
    }
}
