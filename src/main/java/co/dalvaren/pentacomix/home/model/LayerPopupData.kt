/*
 * Holds one layer popup entry with its page, target and image details; popupImage is the only
 * mutable property.
 */
package co.dalvaren.pentacomix.home.model

data class LayerPopupData(
    val createTime: String,
    val pageName: String,
    val popupId: Int,
    var popupImage: String,
    val status: String,
    val targetId: Int,
    val targetName: String,
    val updateTime: String
)
