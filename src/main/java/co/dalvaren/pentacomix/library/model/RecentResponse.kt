/*
 * Holds one recent-item record with its series details, authors, images, counts and bookmark
 * fields, and moves it through Android's Parcel as one flat, ordered sequence. writeToParcel and
 * the Parcel constructor must handle the fields in exactly the same order and encoding, since the
 * stream carries no field names. Nested Image and Author entries are written as a count followed
 * by each entry. toDataModel copies a subset of the fields into the shared Data model.
 */
package co.dalvaren.pentacomix.library.model

import android.os.Parcel
import android.os.Parcelable
import co.dalvaren.pentacomix.common.model.Author
import co.dalvaren.pentacomix.common.model.Data
import co.dalvaren.pentacomix.common.model.Image

/**
 * Counts and the rating are kept as strings, and commentCount and likeCount default to "0" so
 * toDataModel can convert them.
 */
data class RecentResponse(

    val webtoonId: Int = 0,

    val webtoonName: String = "",

    val synopsis: String = "",

    val images: List<Image> = mutableListOf(),

    val ageGrade: String ="",

    val genre: String = "",

    val seriesStatus: String = "",

    val status: String = "",

    val launchDate: String = "",

    val tags: String = "",

    val authors: List<Author> = listOf(),

    val averageRate: String = "",

    val commentCount: String = "0",

    val likeCount: String = "0",

    val viewTime: String = "",

    val bookmarkEpisodeNumber: String = "",

    val bookmarkEpisodeName: String = "",

    val isEvent: Boolean = false,

    val isNewWebtoon: Boolean = false,

    val isNewEpisode: Boolean = false,

    val updateCycle: String = "",

    val createTime: String = "",

    val pvCount: String = "",

    val freePolicyisActive: Boolean = false

) : Parcelable {

    /**
     * Reads values in the same order writeToParcel wrote them, and any change to one side must be
     * matched on the other. Each !! throws if a string field was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        // Images are stored as a count followed by each entry
        parcel.readInt().let { count ->
            ArrayList<Image>(count).apply {
                repeat(count) { add(Image.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { count ->
            ArrayList<Author>(count).apply {
                repeat(count) { add(Author.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    /**
     * Returns 0, meaning the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(webtoonId)
        parcel.writeString(webtoonName)
        parcel.writeString(synopsis)
        parcel.writeInt(images.size)
        // Each image writes its own fields right after the size, so the reader's repeat loop knows
        // how many entries to consume.
        images.map { image ->  image.writeToParcel(parcel, flags) }
        parcel.writeString(ageGrade)
        parcel.writeString(genre)
        parcel.writeString(seriesStatus)
        parcel.writeString(status)
        parcel.writeString(launchDate)
        parcel.writeString(tags)
        parcel.writeInt(authors.size)
        authors.map { author -> author.writeToParcel(parcel, flags) }
        parcel.writeString(averageRate)
        parcel.writeString(commentCount)
        parcel.writeString(likeCount)
        parcel.writeString(viewTime)
        parcel.writeString(bookmarkEpisodeNumber)
        parcel.writeString(bookmarkEpisodeName)
        // Booleans are stored as 1 or 0, and the constructor turns them back into booleans with !=
        // 0.
        parcel.writeInt(if(isEvent) 1 else 0)
        parcel.writeInt(if(isNewWebtoon) 1 else 0)
        parcel.writeInt(if(isNewEpisode) 1 else 0)
        parcel.writeString(updateCycle)
        parcel.writeString(createTime)
        parcel.writeString(pvCount)
        parcel.writeInt(if(freePolicyisActive) 1 else 0)
    }

    /**
     * Android looks up a static field named CREATOR to rebuild instances, so the companion object
     * must keep this name.
     */
    companion object CREATOR : Parcelable.Creator<RecentResponse> {
        override fun createFromParcel(parcel: Parcel): RecentResponse {
            return RecentResponse(parcel)
        }

        override fun newArray(size: Int): Array<RecentResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * commentCount and likeCount are converted with toInt, so a blank or non-numeric value throws
 * NumberFormatException, while "12" becomes 12. viewTime, the bookmark fields, createTime, pvCount
 * and freePolicyisActive are not carried into Data.
 */
fun RecentResponse.toDataModel(): Data =
    Data(
        ageGrade = ageGrade,
        authors = authors,
        averageRate = averageRate,
        commentCount = commentCount.toInt(),
        genre = genre,
        images = images,
        launchDate = launchDate,
        likeCount = likeCount.toInt(),
        seriesStatus = seriesStatus,
        status = status,
        synopsis = synopsis,
        tags = tags,
        webtoonId = webtoonId,
        webtoonName =  webtoonName,
        isEvent = isEvent,
        isNewWebtoon =  isNewWebtoon,
        isNewEpisode = isNewEpisode,
        updateCycle = updateCycle
    )
