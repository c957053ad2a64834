package app.webtoon.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.dalvaren.pentacomix.webtoon.page.EpisodesFragment

/**
 * Kind selects the target: 0 scrolls an episodes list, and 1 passes the position to the other
 * target's static call.
 */
class ScrollToPositionRunnable private constructor(
    private val kind: Int,
    private val position: Int,
    private val target: Any
) : Runnable {
    constructor(adView: com.applovin.impl.adview.a, position: Int) : this(1, position, adView)
    constructor(position: Int, fragment: EpisodesFragment) : this(0, position, fragment)

    override fun run() {
        when (kind) {
            0 -> {
                // Scrolls one row past the given position and puts that row at the start edge with
                // zero offset.
                val newPosition = position + 1
                val fragment = target as EpisodesFragment
                ((fragment.binding.constants as RecyclerView).layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(newPosition,0)
                fragment.webtoonViewModel.userRecentEpisodeFlow.value.toString()
            }
            else -> {
                val adView = target as com.applovin.impl.adview.a
                com.applovin.impl.adview.a.s(adView, position)
            }
        }
    }
}
