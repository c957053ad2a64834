/*
 * Wraps one page of Obj records with paging totals and result status; every field defaults, so a
 * bare constructor gives an empty page.
 */
package co.dalvaren.pentacomix.transaction.model

data class ChargedPentaResponse(
    val data: List<Obj> = emptyList(),
    val page: Int = 0,
    val pageSize: Int = 0,
    val resultCode: String = "",
    val resultMessage: String = "",
    val totalCount: Int = 0
)
