/*
 * Pairs a webtoon id with a rate, both carried as strings.
 */
package co.dalvaren.pentacomix.webtoon.model

data class WebtoonRateRequest(
    val webtoonId: String,
    val rate: String
)
