/*
 * Holds one episode's data, with most fields nullable, and carries it across Android Parcels.
 * writeToParcel flattens the fields into a fixed sequence, and the Parcel constructor reads that
 * sequence back in the same order, so the two must always change together. Each nullable Int,
 * Boolean, Double or list is preceded by a presence int: 0 for null, 1 for a value. Strings rely
 * on Parcel's own null handling. The CREATOR companion lets Android rebuild Episode instances, and
 * arrays of them, from a Parcel.
 */
package co.dalvaren.pentacomix.common.model.webtoon

import android.os.Parcel
import android.os.Parcelable
import co.dalvaren.pentacomix.common.model.Image

/**
 * Defaults apply only when callers omit arguments. The Parcel constructor passes every argument,
 * so a null that was written out comes back as null, not as the default.
 */
data class Episode(
    val episodeId: String? = "",
    val episodeName: String? = "",
    val episodeNumber: Int = 0,
    val pageImageFiles: List<Image>? = listOf(),
    val price: String? = "",
    val season: Int? = 0,
    val status: String? = "",
    var thumbnailFile: String? = "",
    var uploadTime: String? = "",
    val webtoonId: Int? = 0,
    val likeCount: String? = "0",
    val commentCount: String? = "0",
    var expireTime: String = "",
    val newEpisode: Boolean = false,
    var isUserWatched: Boolean = false,
    val createTime : String? = null,
    val pvCount : Int? = null,
    val uvCount : Int? = null,
    val isHorizontal : Boolean? = null,
    val webtoonName : String? = null,
    val hasPrologue : Boolean? = null,
    val isNewEpisode : Boolean? = null,
    val isRead : Boolean? = null,
    val progress : Double? = null,
    val isLike : Boolean? = null,
    val bmPolicies : List<Any?>? = null
) : Parcelable {

    // Arguments are read in the same order writeToParcel writes them
    constructor(parcel: Parcel) : this(
        episodeId = parcel.readString(),
        episodeName = parcel.readString(),
        episodeNumber = parcel.readInt(),
        pageImageFiles = if (parcel.readInt() == 0) null
        else {
            // Reached only when the presence flag was 1. The next int is the element count, read
            // once when the range is built.
            val pageImageFiles = mutableListOf<Image>()
            for (i in 0 until parcel.readInt()) {
                // Each element is read with Image.CREATOR. This relies on it consuming exactly
                // what Image.writeToParcel wrote, or every later field is read at the wrong
                // position.
                pageImageFiles.add(Image.CREATOR.createFromParcel(parcel))
            }
            pageImageFiles
        },
        price = parcel.readString(),
        season = if (parcel.readInt() == 0) null else parcel.readInt(),
        status = parcel.readString(),
        thumbnailFile = parcel.readString(),
        uploadTime = parcel.readString(),
        webtoonId = if (parcel.readInt() == 0) null else parcel.readInt(),
        likeCount = parcel.readString(),
        commentCount = parcel.readString(),
        expireTime = parcel.readString()!!,
        newEpisode = parcel.readInt() != 0,
        isUserWatched = parcel.readInt() != 0,
        createTime = parcel.readString(),
        pvCount = if (parcel.readInt() == 0) null else parcel.readInt(),
        uvCount = if (parcel.readInt() == 0) null else parcel.readInt(),
        isHorizontal = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        webtoonName = parcel.readString(),
        hasPrologue = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        isNewEpisode = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        isRead = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        progress = if (parcel.readInt() == 0) null else parcel.readDouble(),
        isLike = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        bmPolicies = if (parcel.readInt() == 0) null
        else {
            val bmPolicies = mutableListOf<Any?>()
            for (i in 0 until parcel.readInt()) {
                // Elements come back through readValue, which uses Episode's class loader for any
                // Parcelable or custom types inside them.
                bmPolicies.add(parcel.readValue(Episode::class.java.classLoader))
            }
            bmPolicies
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(episodeId)
        parcel.writeString(episodeName)
        parcel.writeInt(episodeNumber)
        // An empty list writes 1 then 0 and reads back as an empty list. A null list writes only
        // 0.
        if (pageImageFiles == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(pageImageFiles.size)
            for (image in pageImageFiles) {
                image.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(price)
        // For example, season 3 writes 1 then 3. A null season writes just 0, and the reader then
        // skips the second read.
        if (season == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(season)
        }
        parcel.writeString(status)
        parcel.writeString(thumbnailFile)
        parcel.writeString(uploadTime)
        if (webtoonId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(webtoonId)
        }
        parcel.writeString(likeCount)
        parcel.writeString(commentCount)
        parcel.writeString(expireTime)
        // These two non-null Booleans are written as a single int with no presence flag, so the
        // reader applies only the != 0 test.
        parcel.writeInt(if (newEpisode) 1 else 0)
        parcel.writeInt(if (isUserWatched) 1 else 0)
        parcel.writeString(createTime)
        if (pvCount == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(pvCount)
        }
        if (uvCount == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(uvCount)
        }
        // Nullable Booleans take up to two ints: true writes 1,1, false writes 1,0, and null
        // writes 0 alone.
        if (isHorizontal == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isHorizontal) 1 else 0)
        }
        parcel.writeString(webtoonName)
        if (hasPrologue == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasPrologue) 1 else 0)
        }
        if (isNewEpisode == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isNewEpisode) 1 else 0)
        }
        if (isRead == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isRead) 1 else 0)
        }
        // Here the presence int is followed by a double rather than an int, matching readDouble on
        // the reading side.
        if (progress == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(progress)
        }
        if (isLike == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isLike) 1 else 0)
        }
        if (bmPolicies == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(bmPolicies.size)
            for (bmPolicy in bmPolicies) {
                // writeValue accepts only types Parcel knows, such as strings, boxed primitives,
                // lists, maps and Parcelables. It throws for any other element type.
                parcel.writeValue(bmPolicy)
            }
        }
    }

    /**
     * Returns 0, reporting no special objects such as file descriptors in the flattened form.
     */
    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<Episode> {

        override fun createFromParcel(parcel: Parcel): Episode = Episode(parcel)

        /**
         * Returns an array of the requested size with every slot null, for callers that then fill
         * it with episodes.
         */
        override fun newArray(size: Int): Array<Episode?> = arrayOfNulls(size)
    }

}
