package co.dalvaren.pentacomix.common.model.v3

/**
 * V3 서재 응답
 */
data class LibraryV3Response(
    val resultCode: String = "",
    val message: String = "",
    val fileUrlPrefix: String = "",
    val data: List<LibraryV3Webtoon> = emptyList(),
    val page: Int = 1,
    val pageSize: Int = 20,
    val totalCount: Int = 0
)
