/*
 * Holds episode data, a file URL prefix, and a result code and message, all nullable and
 * defaulting to null.
 */
package co.dalvaren.pentacomix.webtoon.model

data class EpisodeV3Response(
    val data: EpisodeV3Data? = null,
    val fileUrlPrefix: String? = null,
    val resultCode: String? = null,
    val resultMessage: String? = null
)
