/*
 * Carries a Data payload with a result code and message, all non-null and without defaults.
 */
package co.dalvaren.pentacomix.webtoon.model

data class EpisodeViewHistoryResponse(
    val `data`: Data,
    val resultCode: String,
    val resultMessage: String
)
