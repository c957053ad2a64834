/*
 * One ranked webtoon entry; defaults on every property allow a no-argument constructor.
 */
package co.dalvaren.pentacomix.common.model.v3

import co.dalvaren.pentacomix.common.model.Author

/**
 * Only thumbnailImage is mutable after construction.
 */
data class HomeV3Ranking(
    val rank: Int = 0,
    val webtoonId: Long = 0L,
    val webtoonName: String = "",
    val genre: String = "",
    var thumbnailImage: String = "",
    val authors: List<Author> = emptyList(),
    val pvCount: Int = 0,
    val averageRate: String = ""
)
