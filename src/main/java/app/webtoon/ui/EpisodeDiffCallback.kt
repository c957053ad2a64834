package app.webtoon.ui

import androidx.recyclerview.widget.DiffUtil
import co.dalvaren.pentacomix.common.model.webtoon.Episode

/**
 * Compares two episode lists for the sort toggle: one episode is the same item when its id is
 * the same.
 */
class EpisodeDiffCallback(
    private val oldList: List<Episode>,
    private val newList: List<Episode>,
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].episodeId == newList[newItemPosition].episodeId

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
