/*
 * Holds a webtoon's detail record, with a default for every field, plus helpers that read it. One
 * helper finds a bookmarked episode in an episode list. Two mappers copy fields into the
 * home-screen Data model and the RecentResponse model. The home mapper parses the count strings to
 * Int, while the recent mapper keeps them as text.
 */
package co.dalvaren.pentacomix.common.model.webtoon

import co.dalvaren.pentacomix.common.model.Author
import co.dalvaren.pentacomix.common.model.Image
import co.dalvaren.pentacomix.common.model.Data
import co.dalvaren.pentacomix.library.model.RecentResponse

/**
 * Counts such as commentCount and likeCount are stored as strings defaulting to "0". The default
 * freePolicy is inactive, unlike FreePolicy's own default of isActive = true.
 */
data class Webtoon(
    val webtoonId: Int = 0,
    val webtoonName: String = "",
    val synopsis: String = "",
    val images: List<Image> = ArrayList(),
    val ageGrade: String = "",
    val genre: String = "",
    val seriesStatus: String = "",
    val status: String = "",
    val launchDate: String = "",
    val tags: String = "",
    val authors: List<Author> = emptyList(),
    val episodes: List<Episode> = ArrayList(),
    val averageRate: String = "",
    val commentCount: String = "0",
    val likeCount: String = "0",
    val viewTime: String = "",
    val bookmarkEpisodeNumber: String = "",
    val bookmarkEpisodeName: String = "",
    val updateCycle: String = "",
    val createTime: String = "",
    val pvCount: String = "",
    val isEvent: Boolean = false,
    val isNewWebtoon: Boolean = false,
    val isNewEpisode: Boolean = false,
    val isHorizontal: Boolean = false,
    val freePolicy: FreePolicy = FreePolicy(false, "", "", "")
)

/**
 * Scans the list in order and returns the first episode whose episodeNumber, as text, equals
 * bookmarkEpisodeNumber exactly, so "5" and "05" are different keys.
 */
fun getEpisodeByNumber(listEpisode: List<Episode>, bookmarkEpisodeNumber: String): Episode {
    for (episode in listEpisode) {
        if (episode.episodeNumber.toString() == bookmarkEpisodeNumber) {
            return episode
        }
    }
    /**
     * A miss, including an empty list, returns a default Episode rather than null.
     */
    return Episode()
}

/** Convert to [Data] */
fun Webtoon.mapToHomeScreenModel(): Data {
    // commentCount and likeCount go through toInt, which throws NumberFormatException for text
    // that is not a whole number, such as an empty string. The "0" defaults parse to 0.
    return Data(
        ageGrade = this.ageGrade,
        authors = this.authors,
        averageRate = this.averageRate,
        commentCount = this.commentCount.toInt(),
        genre = this.genre,
        images = this.images,
        launchDate = this.launchDate,
        likeCount = this.likeCount.toInt(),
        seriesStatus = this.seriesStatus,
        status = this.status,
        synopsis = this.synopsis,
        tags = this.tags,
        webtoonId = this.webtoonId.toInt(),
        webtoonName = this.webtoonName,
        isEvent = this.isEvent,
        isNewWebtoon = this.isNewWebtoon,
        isNewEpisode = this.isNewEpisode,
    )
}

/** Convert to [RecentResponse] */
fun Webtoon.mapToRecentModel(): RecentResponse {
    // Unlike the home model, ids and counts are passed through unconverted. freePolicyisActive comes from
    // freePolicy.isActive.
    return RecentResponse(
        webtoonId = this.webtoonId,
        webtoonName = this.webtoonName,
        synopsis = this.synopsis,
        images = this.images,
        ageGrade = this.ageGrade,
        genre = this.genre,
        seriesStatus = this.seriesStatus,
        status = this.status,
        launchDate = this.launchDate,
        tags = this.tags,
        authors = this.authors,
        averageRate = this.averageRate,
        commentCount = this.commentCount,
        likeCount = this.likeCount,
        viewTime = this.viewTime,
        bookmarkEpisodeNumber = this.bookmarkEpisodeNumber,
        bookmarkEpisodeName = this.bookmarkEpisodeName,
        isEvent = this.isEvent,
        isNewWebtoon = this.isNewWebtoon,
        isNewEpisode = this.isNewEpisode,
        updateCycle = this.updateCycle,
        createTime = this.createTime,
        pvCount = this.pvCount,
        freePolicyisActive = this.freePolicy.isActive
    )
}
