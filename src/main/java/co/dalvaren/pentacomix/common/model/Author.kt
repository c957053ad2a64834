package co.dalvaren.pentacomix.common.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A webtoon's author; authorType is one of AuthorType's names (WRITER, PAINTER, AUTHOR, TRANSLATOR).
 * Parcelled inside Data, so writeToParcel and CREATOR keep the same field order.
 */
data class Author(
    val authorId: Int? = null,
    val authorName: String? = null,
    val authorType: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (authorId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(authorId)
        }
        parcel.writeString(authorName)
        parcel.writeString(authorType)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Author> = object : Parcelable.Creator<Author> {
            override fun createFromParcel(parcel: Parcel): Author {
                val authorId = if (parcel.readInt() == 0) null else parcel.readInt()
                return Author(authorId, parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Author?> = arrayOfNulls(size)
        }
    }
}
