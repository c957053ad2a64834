/*
 * Pairs a Data payload with a result code and message.
 */
package co.dalvaren.pentacomix.transaction.model

data class AddTransactionResponse(
    val data: Data,
    val resultCode: String,
    val resultMessage: String
)
