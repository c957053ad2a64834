/*
 * Holds the bonus and penta balances as strings rather than numbers.
 */
package co.dalvaren.pentacomix.webtoon.model

data class Penta(
    val bonusBalance: String,
    val pentaBalance: String
)
