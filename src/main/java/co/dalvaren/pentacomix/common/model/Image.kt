package co.dalvaren.pentacomix.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Image(
    val fileSize: Int? = null,
    var imageFile: String? = null,
    val imageSizeType: String? = null,
    val imageNumber: String? = null,
    val originalFileName: String? = null,
): Parcelable
