/*
 * A banner page with paging totals, result code and URL prefix.
 */
package co.dalvaren.pentacomix.home.model

data class BannerResponse(
    val data: List<BannerData>,
    val fileUrlPrefix: String,
    val page: Int,
    val pageSize: Int,
    val resultCode: String,
    val totalCount: Int
)
