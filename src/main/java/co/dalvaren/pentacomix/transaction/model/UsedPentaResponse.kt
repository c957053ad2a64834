/*
 * Wraps a page of UsedPentaObj records with paging and result fields; by default it is an empty
 * page 0 sized 10.
 */
package co.dalvaren.pentacomix.transaction.model

data class UsedPentaResponse(
    val data: List<UsedPentaObj> = emptyList(),
    val page: Int = 0,
    val pageSize: Int = 10,
    val resultCode: String = "",
    val resultMessage: String? = "",
    val totalCount: Int = 0
)
