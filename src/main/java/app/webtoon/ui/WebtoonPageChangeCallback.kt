package app.webtoon.ui

import androidx.viewpager2.widget.ViewPager2
import co.dalvaren.pentacomix.webtoon.page.WebtoonMainFragment

/**
 * Page-change callback of the Episodes/Details pager of the webtoon page; the pages need nothing
 * when they change.
 */
class WebtoonPageChangeCallback(private val fragment: WebtoonMainFragment) : ViewPager2.OnPageChangeCallback()
