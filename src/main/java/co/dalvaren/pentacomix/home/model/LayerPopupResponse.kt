/*
 * Wraps a paged list of layer popups together with fileUrlPrefix, paging counts and a result code.
 */
package co.dalvaren.pentacomix.home.model

data class LayerPopupResponse(
    val data: List<LayerPopupData>,
    val fileUrlPrefix: String,
    val page: Int,
    val pageSize: Int,
    val resultCode: String,
    val totalCount: Int
)
