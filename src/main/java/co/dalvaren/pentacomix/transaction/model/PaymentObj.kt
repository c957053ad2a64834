package co.dalvaren.pentacomix.transaction.model

/**
 * Data class that represents a Payment object.
 */
data class PaymentObj(
    val packageId: Int, // The ID of this comic package.
    val payTime: String, // The time of the payment.
    val paymentId: String, // The ID of the payment.
    val paymentMethod: String, // The method of payment used.
    val paymentStatus: String, // The status of the payment.
    val price: Double, // The amount paid.
    val priceUnit: String, // The unit of money value.
    val productId: String, // The product ID of the payment.
    val transactionData: String, // The data of the transaction.
    val userId: Int // The user ID associated with this payment.
)
