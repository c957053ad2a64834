/*
 * Holds three balance figures, each defaulting to zero when left unset.
 */
package co.dalvaren.pentacomix.common.model.v3

data class BalanceV3Data(
    val pentaBalance: Int = 0,
    val bonusBalance: Int = 0,
    val totalBalance: Int = 0
)
