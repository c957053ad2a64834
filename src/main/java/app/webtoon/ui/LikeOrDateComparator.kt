package app.webtoon.ui

import co.dalvaren.pentacomix.library.model.RecentResponse

/**
 * Orders webtoons for the RECENT order type: newest createTime first, as SubTabCategoryFragment
 * sorts its list.
 */
class LikeOrDateComparator(private val kind: Int) : Comparator<RecentResponse> {
    override fun compare(p0: RecentResponse, p1: RecentResponse): Int {
        return compareValues(p1.createTime, p0.createTime)
    }
}
