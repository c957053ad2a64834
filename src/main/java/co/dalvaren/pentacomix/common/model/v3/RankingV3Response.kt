package co.dalvaren.pentacomix.common.model.v3

/**
 * V3 API 랭킹 응답
 */
data class RankingV3Response(
    val resultCode: String = "",
    val message: String = "",
    val fileUrlPrefix: String = "",
    val data: List<RankingV3Webtoon> = emptyList(),
    val page: Int = 1,
    val pageSize: Int = 30,
    val totalCount: Int = 0
)
