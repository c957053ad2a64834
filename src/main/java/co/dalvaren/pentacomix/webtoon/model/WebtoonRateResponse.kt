/*
 * Wraps one Rate with a result code and message, all non-null.
 */
package co.dalvaren.pentacomix.webtoon.model

data class WebtoonRateResponse(
    val data: Rate,
    val resultCode: String,
    val resultMessage: String
)
