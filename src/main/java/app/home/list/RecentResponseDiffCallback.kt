package app.home.list

import androidx.recyclerview.widget.DiffUtil

import co.dalvaren.pentacomix.library.model.RecentResponse

/**
 * a compares whole items for equality; b matches items by webtoonId only.
 */
class RecentResponseDiffCallback : DiffUtil.ItemCallback<RecentResponse>() {
    override fun a(oldItem: RecentResponse, newItem: RecentResponse): Boolean {
        return oldItem == newItem
    }
    
    override fun b(oldItem: RecentResponse, newItem: RecentResponse): Boolean {
        return oldItem.webtoonId == newItem.webtoonId
    }
}
