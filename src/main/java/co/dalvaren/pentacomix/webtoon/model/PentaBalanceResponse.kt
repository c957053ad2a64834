/*
 * Wraps a Penta balance payload with a result code and message, none of them nullable.
 */
package co.dalvaren.pentacomix.webtoon.model

data class PentaBalanceResponse(
    val `data`: Penta,
    val resultCode: String,
    val resultMessage: String
)
