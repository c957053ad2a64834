/*
 * One page of episodes plus paging totals; defaults give an empty first page sized 200.
 */
package co.dalvaren.pentacomix.common.model.v3

data class WebtoonDetailV3EpisodePage(
    val content: List<WebtoonDetailV3Episode> = emptyList(),
    val page: Int = 1,
    val pageSize: Int = 200,
    val totalElements: Long = 0L,
    val totalPages: Int = 0,
)
