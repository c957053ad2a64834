package app.webtoon.ui

import co.dalvaren.pentacomix.library.model.RecentResponse

/**
 * Orders webtoons for the POPULARITY order type: highest pvCount first, as SubTabCategoryFragment
 * sorts its list.
 */
class DateOrViewsComparator(private val kind: Int) : Comparator<RecentResponse> {
    override fun compare(p0: RecentResponse, p1: RecentResponse): Int {
        return compareValues(p1.pvCount.toIntOrNull() ?: 0, p0.pvCount.toIntOrNull() ?: 0)
    }
}
