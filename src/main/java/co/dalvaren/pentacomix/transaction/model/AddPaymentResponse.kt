/*
 * Wraps a PaymentObj payload together with a result code and message.
 */
package co.dalvaren.pentacomix.transaction.model

data class AddPaymentResponse(
    val data: PaymentObj,
    val resultCode: String,
    val resultMessage: String
)
