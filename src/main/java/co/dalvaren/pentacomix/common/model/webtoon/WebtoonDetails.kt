/*
 * Bundles a list of Webtoon entries with optional result and page strings; totalCount defaults to
 * "0".
 */
package co.dalvaren.pentacomix.common.model.webtoon

data class WebtoonDetails(
    val `data`: List<Webtoon>,
    val fileUrlPrefix: String? = null,
    val resultCode: String? = null,
    val resultMessage: String? = null,
    val page: String? = null,
    val totalCount: String = "0"
)
