@file:JvmName("EpisodeV3DataKt")

package co.dalvaren.pentacomix.webtoon.model

import co.dalvaren.pentacomix.common.model.Image
import co.dalvaren.pentacomix.common.model.webtoon.Episode

/**
 * A null baseUrl yields bare relative paths. isNewEpisode and isRead go out twice: false when
 * null, and raw, keeping null, as the V3 fields.
 */
fun EpisodeV3Data.toEpisode(baseUrl: String?) = Episode(
    id = episodeId?.toString() ?: "",
    title = episodeName,
    number = episodeNumber,
    pictures = pageImageFiles?.map {
        // Page url is baseUrl plus imageFile, e.g. "a/" + "p1.jpg" gives "a/p1.jpg".
        Image(
            sizeObject = it.fileSize,
            url = baseUrl.orEmpty() + it.imageFile,
            order = it.imageNumber?.toString(),
            thumbnail = it.originalFileName
        )
    },
    price = price?.toString() ?: "",
    season = season,
    status = status,
    thumbnailUrl = baseUrl.orEmpty() + thumbnailFile.orEmpty(),
    updatedAt = uploadTime,
    webtoonId = webtoonId,
    likeCount = likeCount?.toString() ?: "0",
    commentCount = commentCount?.toString() ?: "0",
    expireTime = expireTime.orEmpty(),
    isNewEpisode = isNewEpisode ?: false,
    isRead = isRead ?: false,
    createTime = createTime,
    pvCount = pvCount,
    uvCount = uvCount,
    isHorizontal = isHorizontal,
    webtoonName = webtoonName,
    hasPrologue = hasPrologue,
    isNewEpisodeV3 = isNewEpisode,
    isReadV3 = isRead,
    progress = progress,
    isLike = isLike,
    bmPolicies = bmPolicies,
)
