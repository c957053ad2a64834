/*
 * Wraps a result code, a message and balance data, each with a default.
 */
package co.dalvaren.pentacomix.common.model.v3

data class BalanceV3Response(
    val resultCode: String = "",
    val message: String = "",
    val data: BalanceV3Data = BalanceV3Data()
)
