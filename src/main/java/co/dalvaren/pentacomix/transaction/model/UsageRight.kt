package co.dalvaren.pentacomix.transaction.model

/**
 * Data class that represents a Usage Right object.
 */
data class UsageRight(
    val episodeId: Int, // The ID of this comic episode.
    val episodeNumber: Int, // The episode number of this comic.
    val expireTime: String, // The time that this usage right expires.
    val usegerightId: Int, // The ID of this usage right.
    val webtoonId: Int // The ID of the comic that this usage right allows accessing.
)
