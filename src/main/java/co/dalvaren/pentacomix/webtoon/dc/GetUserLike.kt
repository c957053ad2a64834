package co.dalvaren.pentacomix.webtoon.dc

/**
 * Results are handled by UserLikeCollector, which receives this controller.
 */
suspend fun WebtoonController.getUserLike(
    webtoonId: String,
    userId: String,
) {
    webtoonRepository.getUserLike(webtoonId, userId)
        .collect(UserLikeCollector(this))
}
