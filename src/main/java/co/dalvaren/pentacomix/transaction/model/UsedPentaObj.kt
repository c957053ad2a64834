/*
 * Holds one transaction record with penta and bonus amounts and balances; only transactionTime is
 * mutable, and usageright may be null.
 */
package co.dalvaren.pentacomix.transaction.model

data class UsedPentaObj(
    val bonusAmount: Int,
    val bonusBalance: Int,
    val description: String,
    val pentaAmount: Int,
    val pentaBalance: Int,
    var transactionTime: String,
    val transactionType: String,
    val usageright: UsagerightObj?
)
