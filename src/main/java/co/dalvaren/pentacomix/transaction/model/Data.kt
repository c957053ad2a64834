/*
 * Holds penta and bonus amounts and balances for one typed transaction, with every field required.
 */
package co.dalvaren.pentacomix.transaction.model

data class Data(
    val bonusAmount: Int,
    val bonusBalance: Int,
    val description: String,
    val pentaAmount: Int,
    val pentaBalance: Int,
    val transactionType: String
)
