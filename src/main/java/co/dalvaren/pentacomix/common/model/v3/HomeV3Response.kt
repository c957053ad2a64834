/*
 * Top-level response wrapper; data defaults to an empty HomeV3Data, never null.
 */
package co.dalvaren.pentacomix.common.model.v3

data class HomeV3Response(
    val resultCode: String = "",
    val message: String = "",
    val fileUrlPrefix: String = "",
    val data: HomeV3Data = HomeV3Data()
)
