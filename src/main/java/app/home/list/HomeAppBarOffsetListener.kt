/*
 * Ties the home header's text to how far the AppBarLayout has collapsed. On each offset change it
 * derives one alpha value and one vertical shift. It applies both to seven TextViews inside every
 * page the fragment's view pager currently holds. The TextView lookups are cached per page view in
 * the fragment's itemCache, so each page is searched only once.
 */
package app.home.list

import android.view.ViewGroup
import android.widget.TextView

import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.home.page.HomeFragment

import com.google.android.material.appbar.AppBarLayout

import kotlin.math.abs

class HomeAppBarOffsetListener(
    private val fragment: HomeFragment
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val binding = fragment.binding!!
        val childHeight = binding.headerView.height
        val totalScrollRange = binding.appBarLayout.totalScrollRange
        val atTop = verticalOffset == 0
        val atBottom = abs(verticalOffset) >= totalScrollRange
        // verticalOffset is 0 when expanded and grows negative as the bar collapses; offsets
        // between 0 and minus the header height are skipped, so the last applied values stay.
        if ((abs(verticalOffset.toFloat()) > childHeight) || atTop || atBottom) {
            // Example: header 200, range 600 and offset -350 give alpha 1 - 300/600 = 0.5 and a
            // translation of -150; at offset -500, alpha reaches 0.
            val alpha = if (atTop) 1f else (((abs((verticalOffset + childHeight) * 2f)) / totalScrollRange) * 100 / 100).let {
                1 - it
            }
            val translation = if (atTop) 0f else verticalOffset + childHeight.toFloat()
            for (i in 0 until binding.viewPager.childCount) {
                val itemView = binding.viewPager.getChildAt(i)
                val layout = itemView as ViewGroup
                if (layout.childCount > 0) {
                    val childViews = fragment.itemCache.getOrPut(itemView) {
                        val x = layout.getChildAt(0)
                            ?: throw IndexOutOfBoundsException("Index: 0, Size: ${layout.childCount}")
                        listOf(
                            x.findViewById<TextView>(R.id.titleText),
                            x.findViewById<TextView>(R.id.newWebtoonText),
                            x.findViewById<TextView>(R.id.newEpisodeText),
                            x.findViewById<TextView>(R.id.eventText),
                            x.findViewById<TextView>(R.id.contentText),
                            x.findViewById<TextView>(R.id.genreText),
                            x.findViewById<TextView>(R.id.authorsText),
                        )
                    }
                    childViews.forEach { textView ->
                        textView?.alpha = alpha
                        textView?.translationY = translation
                    }
                }
            }
        }
    }
}
