/*
 * Links a user ID and a webtoon ID to an integer rate, all three non-null.
 */
package co.dalvaren.pentacomix.webtoon.model

data class Rate(
    val rate: Int,
    val userId: Int,
    val webtoonId: Int
)
