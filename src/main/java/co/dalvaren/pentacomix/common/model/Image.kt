/*
 * Describes one image file and its size, type and number, and parcels them by hand so that a null
 * fileSize survives the round trip.
 */
package co.dalvaren.pentacomix.common.model

import android.os.Parcel
import android.os.Parcelable

// Parcelled inside Data (Image.CREATOR), so writeToParcel and CREATOR keep the same field order.
data class Image(
    val fileSize: Int? = null,
    var imageFile: String? = null,
    val imageSizeType: String? = null,
    val imageNumber: String? = null,
    val originalFileName: String? = null,
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 or 1 flag comes before fileSize so the reader can tell null from a real size: null
        // writes just 0, while 512 writes 1 then 512.
        if (fileSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fileSize)
        }
        parcel.writeString(imageFile)
        parcel.writeString(imageSizeType)
        parcel.writeString(imageNumber)
        parcel.writeString(originalFileName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image {
                // Reading the flag first: 0 gives null and reads no size, any other value makes
                // the next int the size before the four strings.
                val fileSize = if (parcel.readInt() == 0) null else parcel.readInt()
                return Image(fileSize, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
        }
    }
}
