/*
 * Holds one page of FAQ entries with page numbers, total count and result code.
 */
package co.dalvaren.pentacomix.help.model

data class FaqResponse(
    val data: List<FaqData>,
    val page: Int,
    val pageSize: Int,
    val resultCode: String,
    val totalCount: Int
)
