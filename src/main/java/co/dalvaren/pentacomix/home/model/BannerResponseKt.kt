@file:JvmName("BannerResponseKt")

package co.dalvaren.pentacomix.home.model

import co.dalvaren.pentacomix.common.model.Data
import co.dalvaren.pentacomix.common.model.Image
import co.dalvaren.pentacomix.common.model.enumeration.ImageSizeType

/**
 * Arguments are positional up to isNewEpisode and follow Data's constructor order; updateCycle is
 * named. Absent target fields
 * fall back to null, "", false or -1; a non-numeric targetId throws NumberFormatException.
 */
fun BannerData.toDataModel(): Data {
    return Data(
        this.targetInfo?.ageGrade,
        this.targetInfo?.authors,
        this.targetInfo?.averageRate,
        0,
        this.targetInfo?.genre.orEmpty(),
        listOf(Image(imageFile = this.imageFile, imageSizeType = ImageSizeType.MEDIUMHORIZONTAL.toString())),
        "",
        0,
        "",
        this.status,
        "",
        "",
        // -1 when the banner has no target
        this.targetId?.toInt() ?: -1,
        this.targetInfo?.webtoonName,
        this.targetInfo?.isEvent ?: false,
        false,
        this.targetInfo?.isNewEpisode ?: false,
        updateCycle = this.targetInfo?.updateCycle ?: ""
    )
}
