/*
 * Every field defaults, so a no-argument instance has webtoonId -1 and empty lists.
 */
package co.dalvaren.pentacomix.webtoon.model

data class WufwaData(
    val rechargesDateTime: String? = "",
    val webtoonId: Int = -1,
    val watchedEpisodeIds: List<Int> = emptyList(),
    val wuwfaWatchedEpisodeIds: List<Int> = emptyList()
)
