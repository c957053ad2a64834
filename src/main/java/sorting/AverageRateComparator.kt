package sorting

import co.dalvaren.pentacomix.library.model.RecentResponse

/**
 * Orders webtoons for the AVERAGERATE order type: highest averageRate first, as
 * SubTabCategoryFragment sorts its list.
 */
class AverageRateComparator(private val kind: Int) : Comparator<RecentResponse> {
    override fun compare(p0: RecentResponse, p1: RecentResponse): Int {
        return compareValues(p1.averageRate.toDoubleOrNull() ?: 0.0, p0.averageRate.toDoubleOrNull() ?: 0.0)
    }
}
