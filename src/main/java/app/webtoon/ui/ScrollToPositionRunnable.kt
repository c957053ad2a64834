/*
 * When run, scrolls the episodes fragment's list so that the item after the given position sits at
 * the top. Only kind 0 can be created, because the primary constructor is private and the public
 * one passes 0.
 */
package app.webtoon.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.dalvaren.pentacomix.webtoon.page.EpisodesFragment

/**
 * Kind 0 scrolls an episodes list.
 */
class ScrollToPositionRunnable private constructor(
    private val kind: Int,
    private val position: Int,
    private val target: Any
) : Runnable {
    constructor(position: Int, fragment: EpisodesFragment) : this(0, position, fragment)

    override fun run() {
        when (kind) {
            0 -> {
                val newPosition = position + 1
                val fragment = target as EpisodesFragment
                ((fragment.binding.recyclerView as RecyclerView).layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(newPosition,0)
                fragment.webtoonViewModel.userRecentEpisodeFlow.value.toString()
            }
            else -> {}
        }
    }
}
