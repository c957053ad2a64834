/*
 * Describes one payment or transaction record in which every value, numbers included, is an
 * optional string, so callers must null-check and parse it.
 */
package co.dalvaren.pentacomix.transaction.model

/**
 * Only payTime is a var, so it can be reassigned after construction while the other fields stay
 * fixed.
 */
data class Obj(
    val userId: String?,
    val userName: String?,
    val userEmail: String?,
    val paymentId: String?,
    var payTime: String?,
    val bonusAmount: String?,
    val packageId: String?,
    val packageName: String?,
    val paymentMethod: String?,
    val paymentStatus: String?,
    val pentaAmount: String?,
    val price: String?,
    val priceUnit: String?,
    val productId: String?,
    val transactionData: String?,
    val transactionType: String?,
    val createdDate: String?,
    val description: String?
)
