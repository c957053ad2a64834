/*
 * Holds one webtoon's listing details and lets it be passed through an Android Parcel.
 * writeToParcel flattens the fields in declaration order, and Creator.createFromParcel reads them
 * back in exactly that order, so the two methods share one layout and must change together.
 * Nullable ints and lists carry a presence int before their value, while strings rely on Parcel's
 * own null handling. CREATOR exposes the Creator under the static name Android's Parcelable
 * mechanism looks up.
 */
package co.dalvaren.pentacomix.common.model

import android.os.Parcel
import android.os.Parcelable

data class Data(
    val ageGrade: String? = null,
    val authors: List<Author>? = null,
    val averageRate: String? = null,
    val commentCount: Int? = null,
    val genre: String = "",
    val images: List<Image>? = null,
    val launchDate: String? = null,
    val likeCount: Int? = null,
    val seriesStatus: String? = null,
    val status: String? = null,
    val synopsis: String? = null,
    val tags: String? = null,
    val webtoonId: Int? = null,
    val webtoonName: String? = null,
    val isEvent: Boolean = false,
    val isNewWebtoon: Boolean = false,
    val isNewEpisode: Boolean = false,
    val categoryTypes: String = "",
    val updateCycle: String = "",
    var createTime: String = "",
    val pvCount: String = ""
) : Parcelable {

    // Nullable values are written with a leading 0/1 presence flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable strings go straight through writeString, because Parcel encodes a null string
        // itself and readString returns null for it.
        parcel.writeString(ageGrade)
        if (authors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A list is written as flag, count, then each element's record: two authors give 1, 2,
            // author one, author two; null gives a single 0.
            parcel.writeInt(authors.size)
            for (author in authors) {
                author.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(averageRate)
        if (commentCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(commentCount)
        }
        parcel.writeString(genre)
        if (images == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            for (image in images) {
                image.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(launchDate)
        if (likeCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(likeCount)
        }
        parcel.writeString(seriesStatus)
        parcel.writeString(status)
        parcel.writeString(synopsis)
        parcel.writeString(tags)
        if (webtoonId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(webtoonId)
        }
        parcel.writeString(webtoonName)
        // Booleans become 1 or 0 here, and any non-zero value reads back as true.
        parcel.writeInt(if (isEvent) 1 else 0)
        parcel.writeInt(if (isNewWebtoon) 1 else 0)
        parcel.writeInt(if (isNewEpisode) 1 else 0)
        parcel.writeString(categoryTypes)
        parcel.writeString(updateCycle)
        parcel.writeString(createTime)
        parcel.writeString(pvCount)
    }

    /**
     * Returns 0 because nothing special, such as a file descriptor, is flattened.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            // Each read mirrors the matching write in writeToParcel, so reordering or adding a
            // read shifts every later field.
            val ageGrade = parcel.readString()
            val authors: ArrayList<Author>?
            if (parcel.readInt() == 0) {
                authors = null
            } else {
                val size = parcel.readInt()
                authors = ArrayList(size)
                var i = 0
                // Reads exactly the count written before the elements, and each Author.CREATOR
                // call consumes one author record from the current position.
                while (i != size) {
                    authors.add(Author.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            val averageRate = parcel.readString()
            val commentCount = if (parcel.readInt() == 0) null else parcel.readInt()
            val genre = parcel.readString()
            val images: ArrayList<Image>?
            if (parcel.readInt() == 0) {
                images = null
            } else {
                val size = parcel.readInt()
                images = ArrayList(size)
                var i = 0
                while (i != size) {
                    images.add(Image.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            val launchDate = parcel.readString()
            val likeCount = if (parcel.readInt() == 0) null else parcel.readInt()
            val seriesStatus = parcel.readString()
            val status = parcel.readString()
            val synopsis = parcel.readString()
            val tags = parcel.readString()
            // Same presence check as commentCount with the test inverted: a non-zero flag means an
            // int follows.
            val webtoonId = if (parcel.readInt() != 0) parcel.readInt() else null
            val webtoonName = parcel.readString()
            val isEvent = parcel.readInt() != 0
            val isNewWebtoon = parcel.readInt() != 0
            val isNewEpisode = parcel.readInt() != 0
            val categoryTypes = parcel.readString()
            val updateCycle = parcel.readString()
            val createTime = parcel.readString()
            val pvCount = parcel.readString()
            // genre, categoryTypes, updateCycle, createTime and pvCount were written from non-null
            // fields, so with the layout aligned these reads are non-null and the !! assertions
            // pass.
            return Data(
                ageGrade,
                authors,
                averageRate,
                commentCount,
                genre!!,
                images,
                launchDate,
                likeCount,
                seriesStatus,
                status,
                synopsis,
                tags,
                webtoonId,
                webtoonName,
                isEvent,
                isNewWebtoon,
                isNewEpisode,
                categoryTypes!!,
                updateCycle!!,
                createTime!!,
                pvCount!!,
            )
        }

        /**
         * Supplies a typed array of nulls for Parcel's array reads.
         */
        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = Creator()
    }
}
