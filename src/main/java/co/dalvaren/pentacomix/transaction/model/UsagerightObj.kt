package co.dalvaren.pentacomix.transaction.model

/**
 * Data class that represents a Usage Right together with the episode and comic names.
 *
 * @property episodeId The ID of this comic episode.
 * @property episodeName The name of this comic episode.
 * @property episodeNumber The episode number of this comic.
 * @property usegerightId The ID of this usage right.
 * @property webtoonId The ID of the comic that this usage right allows accessing.
 * @property webtoonName The name of the comic that this usage right allows accessing.
 *
 * @see [UsageRight]
 */
data class UsagerightObj(
    val episodeId: Int,
    val episodeName: String,
    val episodeNumber: Int,
    val usegerightId: Int,
    val webtoonId: Int,
    val webtoonName: String
)
