/*
 * Holds one home banner; every field has a default, and only imageFile can be reassigned after
 * construction.
 */
package co.dalvaren.pentacomix.common.model.v3

data class HomeV3Banner(
    val bannerId: Long = 0L,
    val title: String = "",
    val content: String = "",
    var imageFile: String = "",
    val pageName: String = "",
    val targetId: String? = null,
    val targetInfo: HomeV3BannerTargetInfo? = null
)
