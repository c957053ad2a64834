/*
 * Converts an EpisodeV3Data into the common Episode model. It prefixes image paths with a base
 * URL, turns ids and counts into strings, and collapses some nullable flags to false.
 */
@file:JvmName("EpisodeV3DataKt")

package co.dalvaren.pentacomix.webtoon.model

import co.dalvaren.pentacomix.common.model.Image
import co.dalvaren.pentacomix.common.model.webtoon.Episode

/**
 * A null baseUrl or path becomes empty, so baseUrl "cdn/" with a null thumbnailFile gives "cdn/".
 * A null episodeId becomes "", and a null likeCount becomes "0".
 */
fun EpisodeV3Data.toEpisode(baseUrl: String?) = Episode(
    episodeId = episodeId?.toString() ?: "",
    episodeName = episodeName,
    episodeNumber = episodeNumber,
    pageImageFiles = pageImageFiles?.map {
        // A null pageImageFiles stays null rather than becoming an empty list, and imageNumber 3
        // becomes "3".
        Image(
            fileSize = it.fileSize,
            imageFile = baseUrl.orEmpty() + it.imageFile.orEmpty(),
            imageNumber = it.imageNumber?.toString(),
            originalFileName = it.originalFileName
        )
    },
    price = price?.toString() ?: "",
    season = season,
    status = status,
    thumbnailFile = baseUrl.orEmpty() + thumbnailFile.orEmpty(),
    uploadTime = uploadTime,
    webtoonId = webtoonId,
    likeCount = likeCount?.toString() ?: "0",
    commentCount = commentCount?.toString() ?: "0",
    expireTime = expireTime.orEmpty(),
    newEpisode = isNewEpisode ?: false,
    isUserWatched = isRead ?: false,
    createTime = createTime,
    pvCount = pvCount,
    uvCount = uvCount,
    isHorizontal = isHorizontal,
    webtoonName = webtoonName,
    hasPrologue = hasPrologue,
    isNewEpisode = isNewEpisode,
    isRead = isRead,
    progress = progress,
    isLike = isLike,
    bmPolicies = bmPolicies,
)
