/*
 * Holds transaction fields, all as strings; adsAmount defaults to empty, so callers may omit it.
 */
package co.dalvaren.pentacomix.transaction.model

data class AddTransaction(
    val bonusAmount: String,
    val description: String,
    val pentaAmount: String,
    val targetId: String,
    val targetType: String,
    val transactionId: String,
    val transactionType: String,
    val adsAmount: String = "",
)
