/*
 * Holds one paged category result: `data` may be null, and every other field has a default.
 */
package co.dalvaren.pentacomix.home.model

data class CategoryResponse (
    val data : CategoryData?,
    val fileUrlPrefix: String?=null,
    val page: Int = 0,
    val pageSize: Int = 0,
    val resultCode: String? = null,
    val totalCount: Int = 0
)
