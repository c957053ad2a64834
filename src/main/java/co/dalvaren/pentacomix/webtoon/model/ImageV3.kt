/*
 * Describes one image by size, width, height, original name, file and number, all nullable and
 * defaulting to null.
 */
package co.dalvaren.pentacomix.webtoon.model

data class ImageV3(
    val fileSize: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
    val originalFileName: String? = null,
    val imageFile: String? = null,
    val imageNumber: Int? = null
)
