/*
 * Payment request fields; clientPlatform defaults to GOOGLEPLAYSTORE unless the caller passes
 * another value.
 */
package co.dalvaren.pentacomix.transaction.model

data class AddPaymentRequest(
    val token: String,
    val packageName: String,
    val paymentMethod: String,
    val productId: String,
    val clientPlatform: String = "GOOGLEPLAYSTORE",
)
