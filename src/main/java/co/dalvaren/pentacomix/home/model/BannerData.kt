/*
 * Describes one banner: its image file, status, title and optional target id and target info.
 */
package co.dalvaren.pentacomix.home.model

data class BannerData(
    val bannerId: Int,
    val content: String,
    val createTime: String,
    var imageFile: String,
    val pageName: String,
    val status: String,
    val targetId: String?,
    val targetInfo: TargetInfo?,
    val title: String,
    val updateTime: String
)
