/*
 * Immutable data class pairing a WufwaData payload with a prefix string and result strings.
 */
package co.dalvaren.pentacomix.webtoon.model

data class WufwaResponse(
    val data: WufwaData,
    val fileUrlPrefix: String,
    val result: String,
    val resultCode: String,
    val resultMessage: String
)
